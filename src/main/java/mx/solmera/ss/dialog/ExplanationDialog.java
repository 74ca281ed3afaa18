/*
 * Shows an explanation dialog with no title bar. Its Accept button notifies an
 * ExplanationListerner and then closes the dialog. The listener must be set before the button is
 * pressed, because the click handler calls it without a null check. onCreate also builds a
 * BaseService, and the class holds an Observer of Parameter that parses and logs an integer taken
 * from the response.
 */
package mx.solmera.ss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import mx.solmera.ss.R;
import mx.solmera.ss.networking.BaseService;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.pojo.Parameter;

import timber.log.Timber;

public class ExplanationDialog extends Dialog {

    BaseService baseService;
    private Button btnAccept;
    private final Context context;
    private ExplanationListerner explanationListerner;

    public void setExplanationListerner(ExplanationListerner explanationListerner) {
        this.explanationListerner = explanationListerner;
    }

    public ExplanationDialog(Context context) {
        super(context);
        this.context = context;
    }

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        setContentView(R.layout.dialog_explanation);
        baseService = Builder.create()
                .buildBaseService();

        btnAccept = (Button) findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                explanationListerner.onExplanationCallback();
                dismiss();
            }
        });
    }

    /**
     * onNext starts from 50 and replaces it with the parsed parameter text. For example, "75"
     * gives 75, while "abc" prints the NumberFormatException and keeps 50. The result is only
     * logged, not stored, and onError just prints the stack trace.
     */
    private final Observer<Parameter> msgObserver = new Observer<Parameter>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Parameter parameter) {
            Timber.d("DEBUG parameter: " + parameter);
            if (parameter != null) {
                Timber.d("DEBUG parameter: " + parameter.getObj().getParameter());
                int newMinCostCard = 50;
                try {
                    if (parameter.getObj() != null)
                        newMinCostCard = Integer.parseInt(parameter.getObj().getParameter());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Timber.i("DEBUG newMinCostCard in the end we have: " + newMinCostCard);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Callback that the Accept button fires once per click, just before the dialog closes.
     */
    public interface ExplanationListerner{
        void onExplanationCallback();
    }


}
