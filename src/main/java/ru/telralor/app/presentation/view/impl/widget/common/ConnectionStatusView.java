/*
 * Shows a connection banner that slides down from above when the socket state becomes CONNECTING
 * or DISCONNECTED, and slides back up and hides once it is CONNECTED. setModel keeps the last
 * state and an isAnimating flag that the animation listeners set. It uses both to tell a running
 * slide-up apart from a banner already at rest. onInitView binds the text view and sets the
 * background, so it has to run before setModel.
 */
package ru.telralor.app.presentation.view.impl.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ModelBindable;
import app.chat.model.ThemeColors;
import app.chat.factory.ChatSocket;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class ConnectionStatusView extends BaseConstraintLayout implements ModelBindable<ChatSocket.ConnectionState> {

    /**
     * Last state given to setModel; it is read back as previous so a new state can see what it
     * replaced.
     */
    private ChatSocket.ConnectionState model;

    @BindView(R.id.view_connection_status)
    TextView status;

    /**
     * True from the start of either slide animation until it ends or is cancelled; together with
     * previous it marks a slide-up still in progress.
     */
    private boolean isAnimating;

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // Layout previews stop here, so status stays unbound and the background colour is not
        // applied.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
        setBackgroundColor(getResources().getColor(R.color.connection_state_bg));
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_connection_state;
    }

    @Override
    public ChatSocket.ConnectionState getModel() {
        return model;
    }

    @Override
    public void setModel(ChatSocket.ConnectionState model) {
        // Switching on a null state throws NullPointerException, and by then this.model has
        // already been overwritten.
        ChatSocket.ConnectionState previous = this.model;
        this.model = model;
        switch (model) {
            case CONNECTED:
                // A banner that is already hidden stays hidden, so repeated CONNECTED states do
                // nothing.
                if(getVisibility() == GONE) {
                    return;
                }
                // Starts at rest and moves up by the full height, e.g. a 48 px banner ends at -48
                // before it is hidden; before layout getHeight is 0, so no slide is seen.
                setTranslationY(0);
                ViewCompat.animate(this)
                        .setDuration(225)
                        .translationY(-getHeight())
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                isAnimating = true;
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                // Hiding only after the slide ends keeps the banner on screen for
                                // the whole 225 ms.
                                setVisibility(GONE);
                                isAnimating = false;
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                                isAnimating = false;
                            }
                        })
                        .start();
                break;

            case CONNECTING:
            case DISCONNECTED:
                // While the banner is shown and not sliding up, a switch between CONNECTING and
                // DISCONNECTED returns here, so neither the text nor the position is changed.
                if(getVisibility() == VISIBLE && !(isAnimating && previous == ChatSocket.ConnectionState.CONNECTED)) {
                    return;
                }
                // Cancels a running slide-up without its listener, so it cannot hide the banner.
                ViewCompat.animate(this).setListener(null).cancel();
                setVisibility(VISIBLE);
                status.setText(model.equals(ChatSocket.ConnectionState.CONNECTED) ? R.string.connecting : R.string.connecting_process);
                // Places the banner one height above its resting spot, so translating back to 0
                // slides it into view.
                setTranslationY(-getHeight());
                ViewCompat.animate(this)
                        .setDuration(225)
                        .translationY(0)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                isAnimating = true;
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                isAnimating = false;
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                                isAnimating = false;
                            }
                        })
                        .start();
                break;
        }
    }

    public void onStateChanged(ThemeColors colors) {

    }

}
