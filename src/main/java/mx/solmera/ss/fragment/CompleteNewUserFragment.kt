/*
 * Completes a new account by checking a 6-digit code that was sent to the email held in
 * SessionBean's profileEmail. The view shows styled links, one to a MainActivity screen and one to
 * RequireSIMActivity, and a back button that opens the host's navigation drawer. onRequestCode
 * resends the code through createNewUserPwd. validAccount checks the name, last name and code and
 * then sends them as a ValidateEmailNewLogin through validLoginUserPwd. Both requests run on the
 * io scheduler and deliver to the main thread, and both fall back to showErrorAndFinish on a
 * transport error. Both skip the request entirely when profileEmail is null.
 */
package mx.solmera.ss.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import mx.solmera.ss.R
import mx.solmera.ss.activity.MainActivity
import mx.solmera.ss.activity.RequireSIMActivity
import mx.solmera.ss.application.SessionBean
import mx.solmera.ss.databinding.FragmentCompleteNewUserBinding
import mx.solmera.ss.networking.EndpointCatalog
import mx.solmera.ss.pojo.RequestNewLogin
import mx.solmera.ss.pojo.Response
import mx.solmera.ss.pojo.ValidateEmailNewLogin
import mx.solmera.ss.ui.CustomAlertDialog
import mx.solmera.ss.utils.RxPermissions

class CompleteNewUserFragment : Fragment(){

    /**
     * Assigned in onCreateView, so presenter methods that read fields (validAccount) must run only
     * after the view exists.
     */
    private lateinit var binding: FragmentCompleteNewUserBinding

    companion object {
        /**
         * Argument key for the section number
         */
        val ARG_SECTION_NUMBER = "completeNumber"
        /**
         * Lives in the companion, so every instance shares one RxPermissions, and each fragment's
         * onCreate replaces it with one bound to its own activity.
         */
        var rxPermissions: RxPermissions? = null
    }

    /**
     * Called on an existing instance but returns a fresh fragment whose arguments store
     * sectionNumber under ARG_SECTION_NUMBER.
     */
    fun newInstance(sectionNumber: Int): CompleteNewUserFragment {
        val fragment = CompleteNewUserFragment()
        val args = Bundle()
        args.putInt(ARG_SECTION_NUMBER, sectionNumber)
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rxPermissions = RxPermissions(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = FragmentCompleteNewUserBinding.inflate(inflater,container,false)
        binding.presenter = this



        // The colour and underline cover the whole string, from 0 to its length, so the entire
        // button reads as a link.
        var textoLink = SpannableString(getString(R.string.link_number_donde_esta_sim))

        textoLink.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(),R.color.green).toInt()),
            0,
            textoLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textoLink.setSpan(UnderlineSpan(), 0, textoLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        binding.btnDondeEstaSim.setText(textoLink)

        /**
         * Click listener para saber en donde esta la  SIM
         */
        binding.btnDondeEstaSim.setOnClickListener { view ->
            /**
             * Cren la intensión para nave a la activity main y elegir el id de pantalla
             */
            val intent = Intent(context, MainActivity::class.java)
            // MainActivity receives the screen id 402 under the ID_PANTALLA extra.
            intent.putExtra("ID_PANTALLA", 402)
            startActivity(intent)
        }

        // Only the text from index 31 to the end is coloured and underlined, so the leading part
        // stays plain. This assumes the string resource is longer than 31 characters.
        textoLink = SpannableString(getString(R.string.link_number_pide_sim))
        textoLink.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(),R.color.green).toInt()), 31, textoLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textoLink.setSpan(UnderlineSpan(), 31, textoLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        /**
         * Establecemos el espannable
         */
        binding.btnSolicitarSIM.setText(textoLink)
        binding.btnSolicitarSIM.setOnClickListener {
            startActivity(Intent(getActivity(), RequireSIMActivity::class.java))
        }

        // Both branches open the drawer of the host, which is cast to MainActivity, so the
        // fragment must be hosted by a MainActivity.
        binding.btnBack.setOnClickListener {
            if (!SessionBean.getInstance().getUserSession().isDnAssociate) {
                (getActivity() as MainActivity?)!!.getmNavigationDrawerFragment().openMenu()
            } else {
                (getActivity() as MainActivity?)!!.getmNavigationDrawerFragment().openMenu()
            }
        }
        // Users without an associated number see a menu icon instead of the layout's default
        // image.
        if (!SessionBean.getInstance().getUserSession().isDnAssociate) {
            binding.btnBack.setImageResource(R.drawable.ic_menu)
        }

        val profileEmail = SessionBean.getInstance().profileEmail
        // Puts the session's email into the notice that explains the 6-digit code.
        binding.dialogInformacion. setTexto("Para validar tu cuenta enviaremos un código de 6 dígitos al correo "+profileEmail.email+", mismo que deberas ingresar para continuar" )


        return binding.root

    }

    /**
     * Sends the stored profileEmail back to createNewUserPwd to resend the code. A success shows a
     * confirmation dialog, and a non-zero error code is ignored silently.
     */
    fun onRequestCode() {
        try {
                val profileEmail = SessionBean.getInstance().profileEmail
                if(profileEmail!=null)
                {
                    EndpointCatalog.createNewUserPwd(profileEmail)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<Response> {
                            override fun onNext(response: Response) {

                                if (response.error.code==0) {
                                    // onNext already runs on the main thread because of observeOn.
                                    // The dialog is still built inside a runnable that a new
                                    // thread posts back to the UI thread, and if the fragment has
                                    // lost its activity the post is skipped.
                                    thread {

                                        val runnable = Runnable {

                                                val dialog =CustomAlertDialog(this@CompleteNewUserFragment.getActivity())
                                                dialog.setTitulo("Genial")
                                                dialog.setMensaje("Se ha reenviado el código")
                                                try {
                                                    dialog.show()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                        }
                                        activity?.runOnUiThread(runnable)
                                    }
                                }
                            }

                            // A transport failure shows the generic error dialog. Unlike the
                            // activity, nothing is finished here.
                            override fun onError(e: Throwable) {
                                showErrorAndFinish()
                            }

                            override fun onComplete() {

                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                }

        } catch (e: Exception) {
            e.printStackTrace()
    }
    }

    /**
     * Checks the name, then the last name, then the code, and shows a toast only for the first one
     * that fails. For example, an empty name with a bad code reports only the name.
     */
    fun validAccount()
    {
        if(binding.etName.text.isNullOrEmpty())
        {
            Toast.makeText(getActivity(),"Favor de ingresar nombre", Toast.LENGTH_SHORT).show()
        }else
        {
            if(binding.etLastName.text.isNullOrEmpty())
            {
                Toast.makeText(getActivity(),"Favor de ingresar apellidos", Toast.LENGTH_SHORT).show()
            }else
            {

                // A code shorter than 6 characters is rejected. For example, "12345" gives length
                // 5, which is less than 6, so the toast is shown and no request is sent.
                if(binding.etCode.text.isNullOrEmpty()||(binding.etCode.text?.length ?: 0)<6)
                {
                    Toast.makeText(getActivity(),"Favor de ingresar el código", Toast.LENGTH_SHORT).show()
                }else
                {
                    try {
                        val profileEmail = SessionBean.getInstance().profileEmail
                        if(profileEmail!=null) {

                            val login = ValidateEmailNewLogin()
                            login.setEmail(profileEmail.email)
                            login.lastName=binding.etLastName.text.toString()
                            login.name=binding.etName.text.toString()
                            // Sends "1" together with the pin, name and last name, while the
                            // resend path reuses the stored profileEmail object.
                            login.setValidationNew("1")
                            login.setPin(binding.etCode.text.toString())
                            EndpointCatalog.validLoginUserPwd(login)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : Observer<Response> {
                                    override fun onNext(response: Response) {

                                        // Error code 0 means the account is validated. Closing the
                                        // thank-you dialog finishes the host activity, so the user
                                        // has to sign in again.
                                        if (response.error.code==0) {


                                                val dialog =CustomAlertDialog(this@CompleteNewUserFragment.context)
                                                dialog.setTitulo("Gracias")
                                                dialog.setMensaje("Hemos validado tu cuenta, por favor ingresa nuevamente para continuar")
                                            dialog.setOnDismissListener(DialogInterface.OnDismissListener { di: DialogInterface? ->

                                                    getActivity()?.finish()


                                            })

                                                try {
                                                    dialog.show()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }


                                        } else if (isAdded) {
                                            // Runs only while the fragment is still added, since
                                            // getString needs an attached context. On success no
                                            // such check is made, and the server's message is
                                            // shown exactly as received.
                                            val dialog =CustomAlertDialog(this@CompleteNewUserFragment.context)
                                            dialog.setTitulo(getString(R.string.default_error_title))
                                            dialog.setMensaje(response.error.message)
                                            try
                                            {
                                                dialog.show()
                                            }catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }

                                    // The same generic dialog covers both requests. The fragment
                                    // and its activity stay open so the user can retry.
                                    override fun onError(e: Throwable) {
                                        showErrorAndFinish()
                                    }

                                    override fun onComplete() {

                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }
                                })
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
        }
            }
        }
    }

    /**
     * Posts to the UI thread through the host activity and does nothing if the fragment is
     * detached. It shows the default error title and login-error text and finishes nothing.
     */
    private fun showErrorAndFinish() {
        activity?.runOnUiThread {


                val dialog =CustomAlertDialog(this@CompleteNewUserFragment.getActivity())
                dialog.setTitulo(getString(R.string.default_error_title))
                dialog.setMensaje(getString(R.string.default_error_login))
                try {
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }


        }
    }
    }
