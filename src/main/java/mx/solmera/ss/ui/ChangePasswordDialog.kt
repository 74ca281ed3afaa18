/*
 * Dialog that takes the current password and a new one typed twice, then asks the backend to
 * change it for the email passed in through newInstance. changePwd checks the fields in order and
 * stops at the first problem; only when all pass does it read the email from the arguments and
 * call callCreateChangePWd. That method subscribes to EndpointCatalog.changePassword on the IO
 * scheduler, shows the shared spinner on subscribe and hides it in onComplete or in
 * showErrorAndFinish. There are three outcomes: error code 0 closes this dialog, any other code
 * shows the server message and stays open, and a stream error finishes the host activity.
 */
package mx.solmera.ss.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import mx.solmera.ss.R
import mx.solmera.ss.databinding.FragmentChangePwdBinding
import mx.solmera.ss.networking.EndpointCatalog
import mx.solmera.ss.pojo.Response

class ChangePasswordDialog : DialogFragment(){

    /**
     * Set in onCreateView; changePwd reads every field through it, so calling changePwd before the
     * view exists throws for an uninitialized lateinit.
     */
    private lateinit var binding : FragmentChangePwdBinding
    private var progressDialog: SpinnerDialog? = null

    companion object {
        /**
         * Retorna una instancia del diálogo para cambiar la contraseña.
         *
         * @param email Correo electrónico del usuario.
         * *
         * @return [ChangePasswordDialog]
         */
        fun newInstance(email: String): ChangePasswordDialog {
            // The email travels in the arguments Bundle under the "email" key, which changePwd
            // reads back, so it survives re-creation of the fragment.
            val fragment = ChangePasswordDialog()
            val args = Bundle()
            args.putString("email", email)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialogPercent90)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangePwdBinding.inflate(inflater, container, false)
        binding.setPresenter(this)

        // The spinner is built once per fragment instance and kept in the field, so a re-created
        // view reuses it; the user cannot cancel it and it shows indefinite progress.
        if (progressDialog == null) {
            progressDialog = SpinnerDialog(activity as Context)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setIndeterminate(true)
        }
        return binding.root
    }

    fun changePwd(){
        // Checks run in order and return at the first failure, so if etPin and etPhone are both
        // empty only etPin shows the error.
        if(binding.etPin.text.isNullOrEmpty()){
            binding.etPin.setError("Campo requerido")
            return
        }

        if(binding.etPhone.text.isNullOrEmpty()){
            binding.etPhone.setError("Campo requerido")
            return
        }

        if(binding.etPhone2.text.isNullOrEmpty()){
            binding.etPhone2.setError("Campo requerido")
            return
        }

        // etPhone holds the new password and etPhone2 its repeat; a mismatch stops here with a
        // toast, before any request is made.
        if(binding.etPhone.text.toString() != binding.etPhone2.text.toString()){
            Toast.makeText(activity as Context,"Las contraseñas no coinciden",Toast.LENGTH_SHORT).show()
            return
        }

        // With null arguments nothing is sent and no message appears; a missing email key falls
        // back to an empty string.
        arguments?.let {
            val email = it.getString("email","")
            val oldPwd = binding.etPin.text.toString()
            val newPwd = binding.etPhone.text.toString()
            callCreateChangePWd(email,oldPwd,newPwd)
        }
    }

    /**
     * Cambia la contraseña del usuario.
     */
    private fun callCreateChangePWd(email:String,oldPwd:String,newPwd:String) {
        try {
            // No observeOn follows, so the observer callbacks can arrive off the main thread; each
            // UI step below is therefore wrapped in runOnUiThread on a non-null activity.
            EndpointCatalog.changePassword(email,oldPwd,newPwd).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Response> {
                    override fun onSubscribe(d: Disposable) {
                        try {
                            activity?.runOnUiThread {
                                progressDialog?.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNext(response: Response) {

                        // Code 0 counts as success: dismissing the confirmation alert also
                        // dismisses this dialog. Any other code leaves the dialog open for a retry
                        // and shows the server message, or a default text when that message is
                        // null.
                        if (response.error!!.code == 0) {
                            activity?.runOnUiThread {
                                val alertDialog = CustomAlertDialog(activity as Context)
                                alertDialog.setTitulo("Contraseña cambiada correctamente")
                                alertDialog.setMensaje("Ahora puedes iniciar sesión con tu nueva contraseña")
                                alertDialog.setOnDismissListener { dismiss() }
                                try {
                                    alertDialog.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            activity?.runOnUiThread {
                                val alertDialog = CustomAlertDialog(activity as Context)
                                alertDialog.setTitulo(getString(R.string.default_error_title))
                                alertDialog.setMensaje(response.error!!.message?:"No pudimos cambiar tu contraseña, intentalo nuevamente")
                                try {
                                    alertDialog.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // A stream error skips onComplete, so the spinner is hidden inside
                    // showErrorAndFinish instead.
                    override fun onError(e: Throwable) {
                        showErrorAndFinish()
                    }

                    override fun onComplete() {
                        try {
                            activity?.runOnUiThread { progressDialog?.dismiss() }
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
     * Esconde la barra de progreso y muestra la alerta de error; al cerrarla termina la actividad.
     */
    private fun showErrorAndFinish() {
        activity?.let {
            it.runOnUiThread {
                progressDialog?.dismiss()
                val alertDialog = CustomAlertDialog(activity as Context)
                alertDialog.setTitulo(getString(R.string.default_error_title))
                alertDialog.setMensaje("No pudimos crear tu cuenta, intentalo más tarde")
                // Dismissing this alert finishes the whole host activity, not just this dialog.
                alertDialog.setOnDismissListener { activity?.finish() }
                try {
                    alertDialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
