/*
 * Shows a form for an email and a phone number and sends them to EndpointCatalog.createNewUserPwd
 * as a RequestNewLogin. The request is subscribed on the io scheduler with no observeOn, so its
 * callbacks run off the main thread and each UI change goes through runOnUiThread. A
 * non-cancelable spinner appears on subscribe and is dismissed on completion or error. On success,
 * a dialog says the account must be validated by email, and closing it finishes the activity. A
 * server error shows a dialog and keeps the form open. A transport error shows a generic dialog
 * and then finishes.
 */
package mx.solmera.ss.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import mx.solmera.ss.R
import mx.solmera.ss.databinding.ActivityCreateUserPasswordBinding
import mx.solmera.ss.networking.EndpointCatalog
import mx.solmera.ss.pojo.RequestNewLogin
import mx.solmera.ss.pojo.Response
import mx.solmera.ss.ui.CustomAlertDialog
import mx.solmera.ss.ui.SpinnerDialog

class CreateUserPasswordActivity  : AppCompatActivity() {
    lateinit var binding: ActivityCreateUserPasswordBinding
    /**
     * Created once in onCreate and then shared by onSubscribe, onComplete and showErrorAndFinish;
     * the safe calls skip the spinner if it has not been created yet.
     */
    private var progressDialog: SpinnerDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_user_password)
        // Exposes the activity to the layout as presenter, so the layout can reach createAccount.
        binding.presenter = this
        if (progressDialog == null) {
            progressDialog = SpinnerDialog(this@CreateUserPasswordActivity)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setIndeterminate(true)
        }
    }


    /**
     * Sends the request only when both fields hold text. Otherwise each empty field gets its own
     * error, so with both empty both fields are marked at once.
     */
    fun createAccount()
    {
        if(!TextUtils.isEmpty(binding.etEmail.text)&&!TextUtils.isEmpty(binding.etPhone.text))
        {
            // The email text goes in as user and the phone text as pwd.
            callCreateNewUSerPWd(binding.etEmail.text.toString(),binding.etPhone.text.toString())
        }else
        {
            if(TextUtils.isEmpty(binding.etPhone.text))
            {
                binding.etPhone.setError("Campo requerido")
            }
            if(TextUtils.isEmpty(binding.etEmail.text))
            {
                binding.etEmail.setError("Email requerido")
            }
        }


    }

    private fun callCreateNewUSerPWd(user: String, pwd: String) {
        try {
            val login = RequestNewLogin()
            login.setPassword(pwd)
            login.setEmail(user)
            // Marks the request with "0"; CompleteNewUserFragment sends "1" with a
            // ValidateEmailNewLogin in its validation step.
            login.setValidationNew("0")
            // Without observeOn, onSubscribe, onNext and onComplete run on the io thread, which is
            // why each one posts to the UI thread.
            EndpointCatalog.createNewUserPwd(login)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Response> {
                    override fun onSubscribe(d: Disposable) {
                        try {
                            runOnUiThread {
                                progressDialog?.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNext(response: Response) {
                        // An error code of 0 means success; any other value takes the server-error
                        // branch.
                        if (response.error.code==0) {
                            runOnUiThread {
                                val dialog =CustomAlertDialog(this@CreateUserPasswordActivity)
                                dialog.setTitulo("Necesitamos validar tu correo")
                                dialog.setMensaje("Hemos enviado un correo electrónico para validar tu cuenta, una vez que sea validada podrás iniciar sesión")
                                // The activity closes only after the user dismisses the validation
                                // notice.
                                dialog.setOnDismissListener(DialogInterface.OnDismissListener { di: DialogInterface? ->

                                       finish()



                                })
                                try
                                {
                                    dialog.show()
                                }catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {

                            runOnUiThread {
                                val dialog =CustomAlertDialog(this@CreateUserPasswordActivity)
                                dialog.setTitulo(getString(R.string.default_error_title))
                                // Uses the server's message when it is present and falls back to
                                // the default login-error string when it is null.
                                dialog.setMensaje(
                                    if (response.error.message != null) response.error.message else getString(R.string.default_error_login))
                                try
                                {
                                    dialog.show()
                                }catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        showErrorAndFinish()
                    }

                    // onNext leaves the spinner showing, so dismissing it here after the response
                    // covers both the success and the server-error paths.
                    override fun onComplete() {
                        try {
                            runOnUiThread {
                                progressDialog?.dismiss()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Used by onError. It dismisses the spinner itself, since onComplete does not follow an error,
     * and finishes the activity once the dialog is closed.
     */
    private fun showErrorAndFinish() {

        runOnUiThread {
            progressDialog?.dismiss()

                val dialog =CustomAlertDialog(this@CreateUserPasswordActivity)
                dialog.setTitulo(getString(R.string.default_error_title))
                dialog.setMensaje("No pudimos crear tu cuenta, intentalo más tarde")
            dialog.setOnDismissListener(DialogInterface.OnDismissListener { di: DialogInterface? ->

                finish()



            })
                try {
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

        }

    }
}
