/*
 * Wires the PIN entry screen's views into a PinCodeFragment. It looks up each required view in the
 * inflated layout and stores it in the matching fragment field. Raw touch events from the ten
 * number keys, backspace and fingerprint views go to the fragment's onTouched handlers, and a
 * debounced click on the forgot label goes to onClickForgot. All lookups and listener
 * registrations happen once, in the constructor, so it must run after the layout is inflated and
 * before the fragment reads any of these fields.
 */
package ru.telralor.app.presentation.view.impl.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

/**
 * The constructor does all the work, and the object keeps no reference to the target or the views.
 */
public class PinCodeFragment_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread because it touches views and registers listeners; target is final so
   * each anonymous listener can capture it and call back into that same fragment instance.
   */
  @UiThread
  public PinCodeFragment_ViewBinding(final PinCodeFragment target, View source) {
    // Each required lookup throws an exception quoting the given field description if the id is
    // absent from source or the view is not of the requested class, so a layout missing any of
    // these ids fails here rather than later with a null field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.pinsContainer = Utils.findRequiredViewAsType(source, R.id.pins_container, "field 'pinsContainer'", LinearLayout.class);
    target.pin1 = Utils.findRequiredViewAsType(source, R.id.pin_1, "field 'pin1'", ImageView.class);
    target.pin2 = Utils.findRequiredViewAsType(source, R.id.pin_2, "field 'pin2'", ImageView.class);
    target.pin3 = Utils.findRequiredViewAsType(source, R.id.pin_3, "field 'pin3'", ImageView.class);
    target.pin4 = Utils.findRequiredViewAsType(source, R.id.pin_4, "field 'pin4'", ImageView.class);
    target.pin5 = Utils.findRequiredViewAsType(source, R.id.pin_5, "field 'pin5'", ImageView.class);
    // Holds the raw view between lookup and listener registration; it is reused for every widget
    // that gets both a field and a handler.
    View view;
    // The view is found once and then cast separately, so the same object is stored in the field
    // and given the listener; the description also names the handler for the error message.
    view = Utils.findRequiredView(source, R.id.number_0, "field 'number0' and method 'onTouchedNumber0'");
    target.number0 = Utils.castView(view, R.id.number_0, "field 'number0'", ConstraintLayout.class);
    // The handler's result goes straight back to Android: returning true on ACTION_DOWN keeps the
    // rest of the gesture (MOVE, UP) coming to this listener, while false drops the remaining
    // events of that gesture, so press-and-release handling depends on onTouchedNumber0 returning
    // true.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber0(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_1, "field 'number1' and method 'onTouchedNumber1'");
    target.number1 = Utils.castView(view, R.id.number_1, "field 'number1'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber1(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_2, "field 'number2' and method 'onTouchedNumber2'");
    target.number2 = Utils.castView(view, R.id.number_2, "field 'number2'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber2(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_3, "field 'number3' and method 'onTouchedNumber3'");
    target.number3 = Utils.castView(view, R.id.number_3, "field 'number3'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber3(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_4, "field 'number4' and method 'onTouchedNumber4'");
    target.number4 = Utils.castView(view, R.id.number_4, "field 'number4'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber4(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_5, "field 'number5' and method 'onTouchedNumber5'");
    target.number5 = Utils.castView(view, R.id.number_5, "field 'number5'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber5(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_6, "field 'number6' and method 'onTouchedNumber6'");
    target.number6 = Utils.castView(view, R.id.number_6, "field 'number6'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber6(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_7, "field 'number7' and method 'onTouchedNumber7'");
    target.number7 = Utils.castView(view, R.id.number_7, "field 'number7'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber7(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_8, "field 'number8' and method 'onTouchedNumber8'");
    target.number8 = Utils.castView(view, R.id.number_8, "field 'number8'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber8(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_9, "field 'number9' and method 'onTouchedNumber9'");
    target.number9 = Utils.castView(view, R.id.number_9, "field 'number9'", ConstraintLayout.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedNumber9(v, event);
      }
    });
    // Backspace and fingerprint are ImageViews rather than ConstraintLayouts but use the same
    // touch routing as the number keys.
    view = Utils.findRequiredView(source, R.id.backspace, "field 'backspace' and method 'onTouchedBackspace'");
    target.backspace = Utils.castView(view, R.id.backspace, "field 'backspace'", ImageView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedBackspace(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.fingerprint, "field 'fingerprint' and method 'onTouchedFingerprint'");
    target.fingerprint = Utils.castView(view, R.id.fingerprint, "field 'fingerprint'", ImageView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchedFingerprint(v, event);
      }
    });
    // Digit and letter labels are only bound and get no listeners of their own.
    target.digit0 = Utils.findRequiredViewAsType(source, R.id.digit_0, "field 'digit0'", TextView.class);
    target.digit1 = Utils.findRequiredViewAsType(source, R.id.digit_1, "field 'digit1'", TextView.class);
    target.digit2 = Utils.findRequiredViewAsType(source, R.id.digit_2, "field 'digit2'", TextView.class);
    target.digit3 = Utils.findRequiredViewAsType(source, R.id.digit_3, "field 'digit3'", TextView.class);
    target.digit4 = Utils.findRequiredViewAsType(source, R.id.digit_4, "field 'digit4'", TextView.class);
    target.digit5 = Utils.findRequiredViewAsType(source, R.id.digit_5, "field 'digit5'", TextView.class);
    target.digit6 = Utils.findRequiredViewAsType(source, R.id.digit_6, "field 'digit6'", TextView.class);
    target.digit7 = Utils.findRequiredViewAsType(source, R.id.digit_7, "field 'digit7'", TextView.class);
    target.digit8 = Utils.findRequiredViewAsType(source, R.id.digit_8, "field 'digit8'", TextView.class);
    target.digit9 = Utils.findRequiredViewAsType(source, R.id.digit_9, "field 'digit9'", TextView.class);
    // Letter labels start at 2, so keys 0 and 1 have no letter field.
    target.letters2 = Utils.findRequiredViewAsType(source, R.id.letters_2, "field 'letters2'", TextView.class);
    target.letters3 = Utils.findRequiredViewAsType(source, R.id.letters_3, "field 'letters3'", TextView.class);
    target.letters4 = Utils.findRequiredViewAsType(source, R.id.letters_4, "field 'letters4'", TextView.class);
    target.letters5 = Utils.findRequiredViewAsType(source, R.id.letters_5, "field 'letters5'", TextView.class);
    target.letters6 = Utils.findRequiredViewAsType(source, R.id.letters_6, "field 'letters6'", TextView.class);
    target.letters7 = Utils.findRequiredViewAsType(source, R.id.letters_7, "field 'letters7'", TextView.class);
    target.letters8 = Utils.findRequiredViewAsType(source, R.id.letters_8, "field 'letters8'", TextView.class);
    target.letters9 = Utils.findRequiredViewAsType(source, R.id.letters_9, "field 'letters9'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The forgot label is the only view handled by click rather than by touch, so it fires only
    // after a completed tap.
    view = Utils.findRequiredView(source, R.id.forgot, "field 'forgot' and method 'onClickForgot'");
    target.forgot = Utils.castView(view, R.id.forgot, "field 'forgot'", TextView.class);
    // The debouncing listener ignores further clicks until its reset is posted back to the main
    // thread, so a quick double tap calls onClickForgot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgot();
      }
    });
  }

  /**
   * Nothing was retained, so there is nothing to release: fields keep their views and listeners
   * stay attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
