package com.ralneza.pm.glossario;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int leftslide=0x7f040001;
        public static final int rightslide=0x7f040002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int doc=0x7f020000;
        public static final int ic_search_category_default=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int intro=0x7f020003;
        public static final int item=0x7f020004;
        public static final int search=0x7f020005;
        public static final int sponsor_1=0x7f020006;
        public static final int sponsor_10=0x7f020007;
        public static final int sponsor_10017=0x7f020008;
        public static final int sponsor_10020=0x7f020009;
        public static final int sponsor_10023=0x7f02000a;
        public static final int sponsor_10026=0x7f02000b;
        public static final int sponsor_101=0x7f02000c;
        public static final int sponsor_116=0x7f02000d;
        public static final int sponsor_4=0x7f02000e;
        public static final int sponsor_52=0x7f02000f;
        public static final int sponsor_53=0x7f020010;
    }
    public static final class id {
        public static final int descriptionTextView=0x7f090003;
        public static final int detailListView=0x7f090001;
        public static final int detailTitleText=0x7f090000;
        public static final int detailWebView=0x7f090005;
        public static final int itemImageView=0x7f090004;
        public static final int itemTextView=0x7f090006;
        public static final int lettersListView=0x7f090007;
        public static final int mainIntro=0x7f090009;
        public static final int mainLayout=0x7f090008;
        public static final int noResultsView=0x7f09000a;
        public static final int relatedListView=0x7f090002;
        public static final int searchMenuItem=0x7f09000b;
    }
    public static final class layout {
        public static final int detail=0x7f030000;
        public static final int detail_item=0x7f030001;
        public static final int detail_web=0x7f030002;
        public static final int header=0x7f030003;
        public static final int letter_item=0x7f030004;
        public static final int letters=0x7f030005;
        public static final int main=0x7f030006;
        public static final int related_item=0x7f030007;
        public static final int term_item=0x7f030008;
        public static final int terms=0x7f030009;
    }
    public static final class menu {
        public static final int mainmenu=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060004;
        public static final int error_title=0x7f060007;
        public static final int error_warning=0x7f060008;
        public static final int no_results=0x7f060009;
        public static final int related_title=0x7f060006;
        public static final int search=0x7f060005;
        public static final int search_label=0x7f060002;
        public static final int settings_description=0x7f060003;
        public static final int startButtonText=0x7f060001;
    }
    public static final class style {
        public static final int descriptionText=0x7f070006;
        public static final int itemImage=0x7f070003;
        public static final int itemText=0x7f070004;
        public static final int listView=0x7f070001;
        public static final int pmTheme=0x7f070000;
        public static final int startButton=0x7f070002;
        public static final int titleText=0x7f070005;
    }
    public static final class xml {
        public static final int searchable=0x7f050000;
    }
}
