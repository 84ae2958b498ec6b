package com.quaribex.mcatch.widget.pickerview.builder;

import android.content.Context;

import com.quaribex.mcatch.widget.pickerview.listener.OnOptionsSelectChangeListener;
import com.quaribex.mcatch.widget.pickerview.listener.OnOptionsSelectListener;
import com.quaribex.mcatch.widget.pickerview.view.OptionsPickerView;

/**
 * Collects the look and the listeners of an {@link OptionsPickerView}, then builds it.
 */
public class OptionsPickerBuilder {

    /** Everything the builder collected; read by {@link OptionsPickerView}. */
    public static class Options {
        public final Context context;
        public final OnOptionsSelectListener selectListener;
        public OnOptionsSelectChangeListener selectChangeListener;
        public String submitText = "Done";
        public String cancelText = "Cancel";
        public String titleText = "";
        public int subCalSize = 16;
        public int submitColor = 0xFF000000;
        public int cancelColor = 0xFF333333;
        public int titleBgColor = 0xFFFFFFFF;
        public int contentTextSize = 18;
        public int textColorOut = 0xFFBBBBBB;
        public int textColorCenter = 0xFF333333;
        public int dividerColor = 0xFFD8D8D8;
        public float lineSpacingMultiplier = 1.6f;
        public boolean centerLabel = true;
        public int selectOption1 = 0;

        Options(Context context, OnOptionsSelectListener selectListener) {
            this.context = context;
            this.selectListener = selectListener;
        }
    }

    private final Options options;

    public OptionsPickerBuilder(Context context) {
        this(context, null);
    }

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new Options(context, listener);
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.selectChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        options.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    /** Text size (sp) of the "Done" and "Cancel" buttons. */
    public OptionsPickerBuilder setSubCalSize(int size) {
        options.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    /** Background of the bar holding Cancel, the title and Done. */
    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    /** Text size (sp) of the wheel's items. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    /** Whether only the middle item shows its label; the wheel here shows one text per item. */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    /** Colour of the items above and below the middle one. */
    public OptionsPickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    /** Colour of the middle (selected) item. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** Colour of the lines above and below the middle item. */
    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    /** Index of the item in the middle when the picker first opens. */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        options.selectOption1 = option1;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
