/*
 * Holds eight public int constants, each an identifier paired with a boolean setting's name; the
 * class is final and only holds values.
 */
package com.yahoo.search.android.trending;

public final class BoolIds {
    public static final int abc_action_bar_embed_tabs = 0x7f090003;
    public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f090001;
    public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f090004;
    public static final int abc_allow_stacked_button_bar = 0x7f090000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f090005;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f090002;
    public static final int abc_config_closeDialogWhenTouchOutside = 0x7f090006;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f090007;
}
