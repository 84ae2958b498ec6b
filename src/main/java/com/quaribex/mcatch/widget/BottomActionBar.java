package com.quaribex.mcatch.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaribex.mcatch.R;

/**
 * The bar at the bottom of the app's form screens: a "Back" button on the left that closes the
 * screen, and an action button on the right ("Next", "Save", "Done", ...).
 *
 * <p>The right button reacts to {@link #setOnRightTextViewClickListener}. Until such a listener
 * is set the right button is not clickable, so a click on it falls through to the bar itself,
 * which is how screens that call {@link #setOnClickListener} on the whole bar get their action.
 *
 * <p>Layout attributes: {@code app:bab_rightText}, {@code app:bab_rightVisible},
 * {@code app:bab_enableBack}.
 */
public class BottomActionBar extends FrameLayout {

    private static final int DEFAULT_RIGHT_COLOR = 0xFFE91E63;

    private final TextView backTextView;
    private final TextView rightTextView;
    private final GradientDrawable rightBackground;
    private View.OnClickListener onRightTextViewClickListener;

    public BottomActionBar(Context context) {
        this(context, null);
    }

    public BottomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(16);
        setPadding(padding, dp(8), padding, dp(8));
        setMinimumHeight(dp(64));

        backTextView = new TextView(context);
        backTextView.setId(R.id.bab_back);
        backTextView.setText(R.string.bab_back);
        backTextView.setTextColor(0xFF333333);
        backTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backTextView.setGravity(Gravity.CENTER);
        backTextView.setPadding(dp(12), dp(8), dp(12), dp(8));
        GradientDrawable backBackground = new GradientDrawable();
        backBackground.setShape(GradientDrawable.RECTANGLE);
        backBackground.setCornerRadius(dp(22));
        backBackground.setStroke(dp(1), 0xFF999999);
        backBackground.setColor(Color.WHITE);
        backTextView.setBackground(backBackground);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        addView(backTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44),
                Gravity.START | Gravity.CENTER_VERTICAL));

        rightTextView = new TextView(context);
        rightTextView.setId(R.id.bab_right);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setMinWidth(dp(96));
        rightTextView.setPadding(dp(20), dp(8), dp(20), dp(8));
        rightBackground = new GradientDrawable();
        rightBackground.setShape(GradientDrawable.RECTANGLE);
        rightBackground.setCornerRadius(dp(22));
        rightBackground.setColor(DEFAULT_RIGHT_COLOR);
        rightTextView.setBackground(rightBackground);
        rightTextView.setClickable(false);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44),
                Gravity.END | Gravity.CENTER_VERTICAL));

        CharSequence rightText = null;
        boolean rightVisible = true;
        boolean enableBack = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomActionBar);
            rightText = a.getText(R.styleable.BottomActionBar_bab_rightText);
            rightVisible = a.getBoolean(R.styleable.BottomActionBar_bab_rightVisible, true);
            enableBack = a.getBoolean(R.styleable.BottomActionBar_bab_enableBack, true);
            a.recycle();
        }
        rightTextView.setText(rightText != null ? rightText : context.getString(R.string.bab_next));
        setRightVisible(rightVisible);
        setEnableBack(enableBack);
    }

    /** Text of the right-hand action button. */
    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    public CharSequence getRightText() {
        return rightTextView.getText();
    }

    /** Shows or hides the right-hand action button. */
    public void setRightVisible(boolean visible) {
        rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fill colour of the right-hand action button (e.g. red for "Delete"). */
    public void setRightBackgroundColor(int color) {
        rightBackground.setColor(color);
        rightTextView.invalidate();
    }

    /** Shows the "Back" button (true, the default) or hides it so the screen can't be left. */
    public void setEnableBack(boolean enable) {
        backTextView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public View.OnClickListener getOnRightTextViewClickListener() {
        return onRightTextViewClickListener;
    }

    /** The action of the right-hand button; null makes clicks fall through to the bar again. */
    public void setOnRightTextViewClickListener(View.OnClickListener listener) {
        onRightTextViewClickListener = listener;
        rightTextView.setOnClickListener(listener);
        rightTextView.setClickable(listener != null);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
