/*
 * Concrete binding for the push notification screen. It resolves the inflated views, wires six
 * click listeners that call the presenter's close or sendRate, and derives text and visibility
 * from the showImage and push variables. Each setter records a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes the bits and recomputes only the views whose mask matches:
 * 0xa covers the image, and 0xc covers the title, footer and rating container. Bit 0x8, set by
 * invalidateAll, is part of both masks and also gates listener setup.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.PushNotificationActivity;
import mx.solmera.ss.generated.callback.OnClickListener;
import mx.solmera.ss.pojo.PushNotificationAWS;

public class ActivityPushNotificationBindingImpl extends ActivityPushNotificationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These ids fill slots 11 to 17: header, btn2 and the five participe animations. None of them
     * gets a listener or expression here; they are only exposed as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.participe_1, 12);
        sViewsWithIds.put(R.id.participe_3, 13);
        sViewsWithIds.put(R.id.btn2, 14);
        sViewsWithIds.put(R.id.participe_2, 15);
        sViewsWithIds.put(R.id.participe_5, 16);
        sViewsWithIds.put(R.id.participe_4, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Unnamed view in slot 6 whose only job is its click listener, mCallback42, which rates 2.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPushNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots in total: 0 is the root, 1 to 10 are views that get bindings or listeners, and
        // 11 to 17 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPushNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageButton) bindings[1]
            , (mx.solmera.ss.ui.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (mx.solmera.ss.ui.TouchImageView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (mx.solmera.ss.ui.TextView) bindings[2]
            );
        // Clears the leftover tags on every view that gets a binding or listener. The root is then
        // tagged with this binding.
        this.btn1.setTag(null);
        this.btn3.setTag(null);
        this.btn4.setTag(null);
        this.btn5.setTag(null);
        this.btnBack.setTag(null);
        this.footer.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.rate.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 1);
        // The second argument is the source id that _internalCallbackOnClick switches on. With the
        // assignments in executeBindings, btnBack uses 1 (close), btn1 uses 2 (rate 1),
        // mboundView6 uses 4 (rate 2), btn3 uses 3 (rate 3), btn4 uses 6 (rate 4) and btn5 uses 5
        // (rate 5).
        mCallback43 = new OnClickListener(this, 5);
        mCallback42 = new OnClickListener(this, 4);
        mCallback40 = new OnClickListener(this, 2);
        mCallback44 = new OnClickListener(this, 6);
        mCallback41 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to both view masks, so the first pass after construction sets the
                // listeners and computes every text and visibility from the current variables.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 17, 20 and 18 match the notifyPropertyChanged calls in the three setters. Unknown
        // ids return false.
        if (17 == variableId) {
            setPresenter((PushNotificationActivity) variable);
        }
        else if (20 == variableId) {
            setShowImage((Boolean) variable);
        }
        else if (18 == variableId) {
            setPush((PushNotificationAWS) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable PushNotificationActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 has no mask in executeBindings, because the presenter is read only when a
            // click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setShowImage(@Nullable Boolean ShowImage) {
        this.mShowImage = ShowImage;
        synchronized(this) {
            // 0x2 falls under mask 0xa, so only the image's visibility is recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setPush(@Nullable PushNotificationAWS Push) {
        this.mPush = Push;
        synchronized(this) {
            // 0x4 falls under mask 0xc. For example, after only setPush the flags are 0x4: 0x4 &
            // 0xa is 0 and 0x4 & 0xc is 4, so title, footer and rate update and the image is
            // untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps a bit set concurrently
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PushNotificationActivity Presenter = mPresenter;
        Boolean ShowImage = mShowImage;
        PushNotificationAWS Push = mPush;
        boolean pushBodyEmpty = false;
        java.lang.String pushBody = null;
        boolean pushAllow_rating = false;
        boolean pushTitleEmpty = false;
        boolean showImageGone = false;
        boolean pushAllow_ratingGone = false;
        java.lang.String pushTitle = null;

        // safeUnbox turns a null Boolean into false, so showImageGone is true when showImage is
        // null or false.
        if ((dirtyFlags & 0xaL) != 0) {



                // read showImage ? true : false
                showImageGone = androidx.databinding.ViewDataBinding.safeUnbox(ShowImage) ? true : false;
                // read !(showImage ? true : false)
                showImageGone = !(showImageGone);
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null push, allow_rating stays false and title and body stay null.
                // TextUtils.isEmpty counts null as empty, so all three gone flags become true.
                if (Push != null) {
                    // read push.allow_rating
                    pushAllow_rating = Push.isAllow_rating();
                    // read push.title
                    pushTitle = Push.getTitle();
                    // read push.body
                    pushBody = Push.getBody();
                }


                // read push.allow_rating ? true : false
                pushAllow_ratingGone = pushAllow_rating ? true : false;
                // read !(push.allow_rating ? true : false)
                pushAllow_ratingGone = !(pushAllow_ratingGone);
                // read TextUtils.isEmpty(push.title)
                pushTitleEmpty = android.text.TextUtils.isEmpty(pushTitle);
                // read TextUtils.isEmpty(push.body)
                pushBodyEmpty = android.text.TextUtils.isEmpty(pushBody);
        }
        // Listeners are attached only on the 0x8 pass, because they never change afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btn1.setOnClickListener(mCallback40);
            this.btn3.setOnClickListener(mCallback41);
            this.btn4.setOnClickListener(mCallback44);
            this.btn5.setOnClickListener(mCallback43);
            this.btnBack.setOnClickListener(mCallback39);
            this.mboundView6.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Each text view gets its gone flag and then its text. setText receives null when push
            // is null or lacks that field.
            mx.solmera.ss.bindings.AttributeUtils.gone(this.footer, pushBodyEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footer, pushBody);
            mx.solmera.ss.bindings.AttributeUtils.gone(this.rate, pushAllow_ratingGone);
            mx.solmera.ss.bindings.AttributeUtils.gone(this.title, pushTitleEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, pushTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The image's second argument is true whenever showImage is not true.
            mx.solmera.ss.bindings.AttributeUtils.gone(this.image, showImageGone);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Presenter
        final PushNotificationActivity Presenter = mPresenter;
        // presenter != null
        final boolean presenterPresenterNull = Presenter != null;


        // mPresenter is read when the click happens, so a presenter set after binding still
        // receives clicks; with none set, every case does nothing.
        switch(sourceId) {
            case 1: {
                if (presenterPresenterNull) {
                    Presenter.close();
                }
                break;
            }
            case 2: {
                if (presenterPresenterNull) {
                    Presenter.sendRate(1);
                }
                break;
            }
            case 3: {
                if (presenterPresenterNull) {
                    Presenter.sendRate(3);
                }
                break;
            }
            case 4: {
                if (presenterPresenterNull) {
                    Presenter.sendRate(2);
                }
                break;
            }
            case 5: {
                if (presenterPresenterNull) {
                    Presenter.sendRate(5);
                }
                break;
            }
            case 6: {
                if (presenterPresenterNull) {
                    Presenter.sendRate(4);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): showImage
        flag 2 (0x4L): push
        flag 3 (0x8L): null
    flag mapping end*/
}
