/*
 * A modal alert dialog whose icon area, buttons and animations depend on an integer alert type
 * from 1 to 5. Setters store their value and apply it to the view only once the view exists.
 * onCreate binds the views, replays the stored values, then shows the icon frame for the current
 * type. onStart resets window alpha, fades in the content and starts the type's icon animation.
 * cancel() and dismissWithAnimation() both play a fade-out first, and the real close runs from the
 * end of that animation.
 */
package ru.welveria.ovsa.presentation.effect.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.pedant.SweetAlert.OptAnimationLoader;
import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SuccessTickView;
import com.pnikosis.materialishprogress.ProgressWheel;

import ru.telralor.app.R;

public class SweetAlertDialog extends Dialog implements View.OnClickListener{

    /**
     * Callback for a button. Setting it replaces the default dismissal for that button, so the
     * handler must close the dialog itself if it should close.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private Animation buttonFadeAnim;
    private AnimationSet overlayOutAnim, overlayInAnim;
    private AnimationSet successMaskAnim;
    private Animation successTickAnim;
    private Animation modalInAnim;
    private AnimationSet modalOutAnim;
    /**
     * Set by animateDismiss and read when the fade-out ends, to choose whether the dialog closes
     * as a cancel or as a dismiss.
     */
    private boolean closeFromCancel;

    private View contentView;
    private FrameLayout warningFrame;
    private FrameLayout successFrame;
    private FrameLayout errorFrame;
    private FrameLayout questionFrame;
    private SuccessTickView successTick;
    private ImageView warningImage;
    private View successLeftMask;
    private View successRightMask;
    private ImageView customImageView;

    private TextView titleTextView;
    private TextView contentTextView;
    private Button cancelButton;
    private Button confirmButton;
    private ProgressHelper progressWheelController;

    /**
     * Type codes used here: 1 shows warningFrame, 2 the success tick, 3 questionFrame with a red
     * cancel button, 4 the custom image, 5 errorFrame without a cancel button. Any other value
     * shows no icon frame.
     */
    private int alertType;

    private String titleText;
    private String contentText;
    private boolean showContentText;
    private String confirmButtonText;
    private String cancelButtonText;
    private boolean showConfirmButton;
    /**
     * Record whether showContentText or showConfirmButton was called, so onCreate can tell an
     * explicit choice from the default false.
     */
    private boolean showContentTextSet;
    private boolean showConfirmButtonSet;
    private Drawable customImageDrawable;

    // Click listener
    private OnSweetClickListener cancelListener, confirmListener;


    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog_light);

        // Back and cancel calls still close the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        progressWheelController = new ProgressHelper(context);

        this.alertType = alertType;

        modalInAnim = OptAnimationLoader.loadAnimation(getContext(),
                R.anim.error_frame_in);
        modalOutAnim = (AnimationSet) OptAnimationLoader
                .loadAnimation(getContext(),
                        R.anim.error_x_in);

        // On API 10 and below, drop the alpha part of the modal-out animation
        if (Build.VERSION.SDK_INT <= 10) {
            final List<Animation> animations = modalOutAnim.getAnimations();
            int index = 0;
            // Walk the set's child animations until the first AlphaAnimation. If there is none,
            // index ends at the size and nothing is removed.
            while (index < animations.size() && !(animations.get(index) instanceof AlphaAnimation)) {
                index++;
            }
            if (index < animations.size()) {
                animations.remove(index);
            }
        }

        successTickAnim = OptAnimationLoader.loadAnimation(getContext(),
                R.anim.success_bow_roate);
        successMaskAnim = (AnimationSet) OptAnimationLoader
                .loadAnimation(getContext(),
                        R.anim.success_mask_layout);

        overlayInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(),
                R.anim.modal_in);
        overlayOutAnim = (AnimationSet) OptAnimationLoader
                .loadAnimation(getContext(),
                        R.anim.modal_out);

        overlayOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content is hidden at once so it does not flash back between the animation's
                // end and the window closing.
                contentView.setVisibility(View.GONE);
                // The close is posted instead of run inside the animation callback. Calling the
                // super methods skips this class's cancel() override, which would otherwise start
                // the fade-out again.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (closeFromCancel) {
                            SweetAlertDialog.super.cancel();
                        } else {
                            SweetAlertDialog.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Fades the whole window rather than the view it runs on. Window alpha goes from 1 to 0
        // over 120 ms, so at interpolatedTime 0.25 the alpha is 0.75.
        buttonFadeAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        buttonFadeAnim.setDuration(120);
    }

    /**
     * With fromCreate false, earlier type state is cleared first and the icon animation replays.
     * With fromCreate true, only the frame is shown, because onStart starts the animation. Before
     * onCreate only the type is stored.
     */
    private void changeAlertType(int alertType, boolean fromCreate) {
        this.alertType = alertType;
        // call after created views
        if (contentView != null) {
            if (!fromCreate) {
                // restore all of views state before switching alert type
                resetView();
            }
            switch (this.alertType) {
                case 5:
                    errorFrame.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    break;
                case 4:
                    setCustomImage(this.customImageDrawable);
                    break;
                case 1:
                    warningFrame.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    successFrame.setVisibility(View.VISIBLE);
                    // initial rotate layout of success mask
                    successLeftMask.startAnimation(successMaskAnim.getAnimations().get(0));
                    successRightMask.startAnimation(successMaskAnim.getAnimations().get(1));
                    break;
                case 3:
                    cancelButton.setBackgroundResource(R.drawable.red_button_background);
                    questionFrame.setVisibility(View.VISIBLE);
                    break;
            }
            if (!fromCreate) {
                // play animation
                playAnimation();
            }
        }
    }

    /**
     * Both close paths share this. The window fade and the content fade-out start together, and
     * the overlayOutAnim listener finishes the close.
     */
    private void animateDismiss(boolean fromCancel) {
        this.closeFromCancel = fromCancel;
        cancelButton.startAnimation(buttonFadeAnim);
        contentView.startAnimation(overlayOutAnim);
    }

    @Override
    public void cancel() {
        animateDismiss(true);
    }

    /**
     * 隐藏对话框（带动画）
     */
    public void dismissWithAnimation() {
        animateDismiss(false);
    }

    /**
     * 使用指定文本作为确认按钮文本
     * @param text 文本
     * @return 对话框
     */
    public SweetAlertDialog setConfirmText(String text) {
        confirmButtonText = text;
        // A non-null text also makes the confirm button visible. Null only stores the value and
        // leaves the button as it is.
        if(confirmButton != null && confirmButtonText != null) {
            showConfirmButton(true);
            confirmButton.setText(confirmButtonText);
        }
        return this;
    }

    /**
     * 使用指定文本作为取消按钮文本
     * @param text 文本
     * @return 对话框
     */
    public SweetAlertDialog setCancelText(String text) {
        cancelButtonText = text;
        // Only changes the label. Unlike the confirm and content setters, it never changes
        // visibility.
        if(cancelButton != null && cancelButtonText != null) {
            cancelButton.setText(cancelButtonText);
        }
        return this;
    }

    /**
     * 使用指定文本作为内容文本
     * @param text 文本
     * @return 对话框
     */
    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        // A non-null text also shows the content view through showContentText(true), which marks
        // that flag as set.
        if(contentTextView != null && contentText != null) {
            showContentText(true);
            contentTextView.setText(contentText);
        }
        return this;
    }

    /**
     * 使用指定图片作为内容图片
     * @param drawable 图片
     * @return 对话框
     */
    public SweetAlertDialog setCustomImage(Drawable drawable) {
        customImageDrawable = drawable;
        // A null drawable leaves the image view hidden or unchanged. The drawable is kept so type
        // 4 can apply it again in changeAlertType.
        if(customImageView != null && customImageDrawable != null) {
            customImageView.setVisibility(View.VISIBLE);
            customImageView.setImageDrawable(customImageDrawable);
        }
        return this;
    }

    /**
     * 使用指定文本作为标题
     * @param text 文本
     * @return 对话框
     */
    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if(titleTextView != null && titleText != null) {
            titleTextView.setText(titleText);
        }
        return this;
    }

    /**
     * 显示内容文本
     * @param isVisibility 是否显示
     * @return 弹窗
     */
    public SweetAlertDialog showContentText(boolean isVisibility) {
        this.showContentText = isVisibility;
        this.showContentTextSet = true;
        if(contentTextView != null) {
            contentTextView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 显示确认按钮
     * @param isVisibility 是否显示
     * @return 弹窗
     */
    public SweetAlertDialog showConfirmButton(boolean isVisibility) {
        this.showConfirmButton = isVisibility;
        this.showConfirmButtonSet = true;
        if (confirmButton != null) {
            confirmButton.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The two buttons share this listener and are told apart by view id. Clicks on any other
        // view are ignored.
        if (v.getId() == R.id.cancel_button) {
            if(cancelListener != null) {
                cancelListener.onClick(SweetAlertDialog.this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.confirm_button) {
            if (confirmListener != null) {
                confirmListener.onClick(SweetAlertDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * Only types 2 and 1 animate. Type 2 draws the tick and rotates the right mask. Type 1 runs
     * modalInAnim on warningFrame and modalOutAnim on warningImage.
     */
    private void playAnimation() {
        if (alertType == 2) {
            successTick.startTickAnim();
            successRightMask.startAnimation(successTickAnim);
        } else if (alertType == 1) {
            warningFrame.startAnimation(modalInAnim);
            warningImage.startAnimation(modalOutAnim);
        }
    }

    /**
     * Returns the views to their state before any type is applied: every icon frame hidden, cancel
     * visible with the blue background, and the icon animations cleared so a new type starts from
     * rest.
     */
    private void resetView() {
        customImageView.setVisibility(View.GONE);
        warningFrame.setVisibility(View.GONE);
        successFrame.setVisibility(View.GONE);
        questionFrame.setVisibility(View.GONE);
        errorFrame.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setBackgroundResource(R.drawable.blue_button_background);

        warningFrame.clearAnimation();
        warningImage.clearAnimation();
        successTick.clearAnimation();
        successLeftMask.clearAnimation();
        successRightMask.clearAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);

        // The window's content container is the view that the overlay animations move and that is
        // hidden at the end of the fade-out.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleTextView = (TextView) findViewById(R.id.title_text);
        contentTextView = (TextView) findViewById(R.id.content_text);
        warningFrame = (FrameLayout) findViewById(R.id.error_frame);
        warningImage = (ImageView) warningFrame.findViewById(R.id.error_x);
        successFrame = (FrameLayout) findViewById(R.id.success_frame);
        errorFrame = (FrameLayout) findViewById(R.id.progress_dialog);
        successTick = (SuccessTickView) successFrame.findViewById(R.id.success_tick);
        successLeftMask = successFrame.findViewById(R.id.mask_left);
        successRightMask = successFrame.findViewById(R.id.mask_right);
        customImageView = (ImageView) findViewById(R.id.custom_image);
        questionFrame = (FrameLayout) findViewById(R.id.warning_frame);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        // Hands the progress wheel from the inflated layout to the helper created in the
        // constructor.
        progressWheelController.setProgressWheel((ProgressWheel) findViewById(R.id.progressWheel));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Applies values from setters called before the dialog was created; null values leave the
        // layout defaults. A non-null text shows its view, so the show flags are kept first.
        boolean contentShown = showContentText, confirmShown = showConfirmButton;
        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmButtonText);
        setCancelText(cancelButtonText);
        if (showContentTextSet) {
            showContentText(contentShown);
        }
        if (showConfirmButtonSet) {
            showConfirmButton(confirmShown);
        }
        // fromCreate is true, so no reset and no animation run here; onStart plays the animation.
        changeAlertType(alertType, true);
    }

    @Override
    protected void onStart() {
        contentView.setVisibility(View.VISIBLE);
        // A previous fade-out may have left window alpha near 0, so it is set back to fully opaque
        // before the dialog is shown again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        contentView.startAnimation(overlayInAnim);
        playAnimation();
    }
}
