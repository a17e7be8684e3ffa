package com.solleno.notepad;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131034146;
    public static int bgcolor = 2131034145;
    public static int cardbg_color = 2131034157;
    public static int green = 2131034208;
    public static int note_default_bg = 2131035036;
    public static int note_selected_bg = 2131035037;
    public static int splash_color = 2131035054;
    public static int statusbar_color = 2131035055;
    public static int toolbar_color = 2131035062;
    public static int white = 2131035065;

    private color() {}
  }

  public static final class drawable {
    public static int add = 2131165304;
    public static int back = 2131165307;
    public static int bg = 2131165308;
    public static int cardbg = 2131165317;
    public static int custom_checkbox = 2131165318;
    public static int home = 2131165324;
    public static int ic_checkbox_checked = 2131165332;
    public static int ic_checkbox_unchecked = 2131165333;
    public static int ic_delete = 2131165336;
    public static int ic_edit = 2131165337;
    public static int ic_launcher_background = 2131165341;
    public static int ic_launcher_foreground = 2131165342;
    public static int ic_menu = 2131165346;
    public static int ic_more_vert = 2131165347;
    public static int ic_search = 2131165353;
    public static int ic_time = 2131165355;
    public static int iconn = 2131165356;
    public static int menu = 2131165379;
    public static int note_logo = 2131165418;
    public static int privacy = 2131165432;
    public static int rate = 2131165433;
    public static int searchbg = 2131165434;
    public static int select_bg = 2131165435;
    public static int share = 2131165436;
    public static int trash = 2131165440;

    private drawable() {}
  }

  public static final class id {
    public static int all_delete = 2131230797;
    public static int all_restore = 2131230798;
    public static int back = 2131230816;
    public static int btnSelectAll = 2131230829;
    public static int btn_delete = 2131230830;
    public static int btn_edit_note = 2131230831;
    public static int btn_menu = 2131230832;
    public static int btn_more = 2131230833;
    public static int btn_save_note = 2131230834;
    public static int btn_search = 2131230835;
    public static int checklay = 2131230851;
    public static int custom_toolbar = 2131230875;
    public static int drawer_layout = 2131230905;
    public static int empty_trash_view = 2131230916;
    public static int fab_add_note = 2131230926;
    public static int frag_name = 2131230941;
    public static int fragment_container = 2131230942;
    public static int home = 2131230958;
    public static int logo = 2131230991;
    public static int main = 2131230994;
    public static int menu_delete = 2131231020;
    public static int menu_edit = 2131231021;
    public static int nav_view = 2131231057;
    public static int note_card = 2131231076;
    public static int note_content = 2131231077;
    public static int note_content_view = 2131231078;
    public static int note_item_content = 2131231079;
    public static int note_item_title = 2131231080;
    public static int note_timestamp = 2131231081;
    public static int note_title = 2131231082;
    public static int note_title_view = 2131231083;
    public static int notes_recycler_view = 2131231084;
    public static int privacy = 2131231127;
    public static int rate = 2131231131;
    public static int root_layout = 2131231141;
    public static int search_view = 2131231164;
    public static int selected_count_text = 2131231168;
    public static int share = 2131231170;
    public static int timestamp_container = 2131231243;
    public static int trash = 2131231262;
    public static int trash_recycler_view = 2131231263;
    public static int tv_app_name = 2131231265;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131427356;
    public static int activity_splash = 2131427357;
    public static int fragment_edit = 2131427374;
    public static int fragment_home = 2131427375;
    public static int fragment_trash = 2131427376;
    public static int header = 2131427377;
    public static int note_item = 2131427433;
    public static int trash_note_item = 2131427444;

    private layout() {}
  }

  public static final class menu {
    public static int main_menu = 2131558400;
    public static int menu_edit_note = 2131558401;
    public static int menu_trash = 2131558402;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;
    public static int ic_launcher_foreground = 2131623937;
    public static int ic_launcher_round = 2131623938;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131755036;
    public static int hello_blank_fragment = 2131755060;
    public static int navigation_drawer_close = 2131755173;
    public static int navigation_drawer_open = 2131755174;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_SmartNotepad = 2131820663;
    public static int Theme_SplashScreen = 2131821241;
    public static int Theme_SplashScreen_ = 2131821242;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;

    private xml() {}
  }
}
