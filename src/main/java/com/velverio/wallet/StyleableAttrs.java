/*
 * Each field points at the same array object as its generated R.styleable entry, not at a copy.
 * View code can therefore name its attribute set through this class rather than through R.
 */
package com.velverio.wallet;

/**
 * The attribute arrays the custom views read with obtainStyledAttributes (res/values/attrs.xml).
 */
public final class StyleableAttrs {
    /**
     * Field names do not always follow the styleable they point at. This one reads
     * SettingCheckItemView, and several fields below start lowercase. Callers must use the field
     * name exactly as written here.
     */
    public static final int[] SETTING_CHECK_ITEM = R.styleable.SettingCheckItemView;
    public static final int[] SETTING_ITEM = R.styleable.SettingItem;
    public static final int[] TitleViewWithBackSimple = R.styleable.TitleViewWithBackSimple;
    public static final int[] titleEditClearView = R.styleable.TitleEditClearView;
    public static final int[] titleView = R.styleable.TitleView;
    public static final int[] titleViewSlide = R.styleable.TitleViewSlide;
    public static final int[] titleViewWithBack = R.styleable.TitleViewWithBack;
    public static final int[] MyBackLayout = R.styleable.MyBackLayout;
    public static final int[] MyBackWhiteTvLayout = R.styleable.MyBackWhiteTvLayout;
    public static final int[] MyTitleLayout = R.styleable.MyTitleLayout;
    public static final int[] StateLayout = R.styleable.StateLayout;
    public static final int[] TgeProgressView = R.styleable.TgeProgressView;
    public static final int[] TigrisText = R.styleable.TigrisText;
    public static final int[] TitleContentOneLineView = R.styleable.TitleContentOneLineView;
    public static final int[] TitleContentTwoLinesView = R.styleable.TitleContentTwoLinesView;
}
