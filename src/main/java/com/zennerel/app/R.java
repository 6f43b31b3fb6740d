package com.zennerel.app;

public final class R {
    private R() {}

    public static final class color {
        public static int accent = 2131099673;
        public static int background = 2131099678;
        public static int error = 2131099739;
        public static int nav_item_color = 2131100458;
        public static int on_surface = 2131100462;
        public static int primary = 2131100463;
        public static int primary_dark = 2131100464;
        public static int success = 2131100479;
        public static int surface = 2131100480;
        public static int text_primary = 2131100487;
        public static int text_secondary = 2131100488;

        private color() {}
    }

    public static final class drawable {
        public static int btn_danger = 2131230845;
        public static int btn_dark = 2131230846;
        public static int btn_primary = 2131230847;
        public static int card_bg = 2131230852;
        public static int close_button_bg = 2131230853;
        public static int code_bg = 2131230854;
        public static int hero_banner_bg = 2131230939;
        public static int ic_launcher_background = 2131230950;
        public static int ic_launcher_foreground = 2131230951;
        public static int input_bg = 2131230960;
        public static int item_bg = 2131230961;
        public static int nav_header_bg = 2131231070;
        public static int step_bg = 2131231085;
        public static int tv_banner = 2131231089;
        public static int tv_home_bg = 2131231090;
        public static int tv_tile_bg = 2131231091;
        public static int tv_tile_gloss = 2131231092;

        private drawable() {}
    }

    public static final class id {
        public static int bottomNav = 2131427440;
        public static int btnBack = 2131427455;
        public static int btnClosePromo = 2131427456;
        public static int btnCloseSearch = 2131427457;
        public static int btnLink = 2131427458;
        public static int btnLogin = 2131427459;
        public static int btnLogout = 2131427460;
        public static int btnMenu = 2131427461;
        public static int btnRefresh = 2131427462;
        public static int btnSearch = 2131427463;
        public static int categoryTabs = 2131427472;
        public static int codeContainer = 2131427490;
        public static int drawerLayout = 2131427561;
        public static int drawer_about = 2131427562;
        public static int drawer_favorites = 2131427563;
        public static int drawer_home = 2131427564;
        public static int drawer_live = 2131427565;
        public static int drawer_movies = 2131427566;
        public static int drawer_series = 2131427567;
        public static int drawer_settings = 2131427568;
        public static int etPassword = 2131427586;
        public static int etSearch = 2131427587;
        public static int etServerUrl = 2131427588;
        public static int etUsername = 2131427589;
        public static int fragmentContainer = 2131427663;
        public static int heroBanner = 2131427703;
        public static int heroOverlay = 2131427704;
        public static int ivCatIcon = 2131427732;
        public static int ivCover = 2131427733;
        public static int ivFavorite = 2131427734;
        public static int ivHeroBg = 2131427735;
        public static int ivLogo = 2131427736;
        public static int ivResultIcon = 2131427737;
        public static int loginCard = 2131427783;
        public static int navDrawer = 2131427862;
        public static int nav_favorites = 2131427863;
        public static int nav_home = 2131427864;
        public static int nav_live = 2131427865;
        public static int nav_movies = 2131427866;
        public static int nav_series = 2131427867;
        public static int playerView = 2131427929;
        public static int progressBar = 2131427935;
        public static int progressCode = 2131427936;
        public static int rvChannels = 2131427953;
        public static int rvContinueWatching = 2131427954;
        public static int rvFavorites = 2131427955;
        public static int rvFeaturedSeries = 2131427956;
        public static int rvMainCategories = 2131427957;
        public static int rvPopularLive = 2131427958;
        public static int rvRecentMovies = 2131427959;
        public static int rvResults = 2131427960;
        public static int searchBar = 2131427972;
        public static int sectionFavorites = 2131427985;
        public static int swipeRefresh = 2131428032;
        public static int tileIcon = 2131428065;
        public static int tileLabel = 2131428066;
        public static int tilePin = 2131428067;
        public static int tileRoot = 2131428068;
        public static int tilesRow = 2131428069;
        public static int tvAnnouncement = 2131428092;
        public static int tvCatCount = 2131428093;
        public static int tvCatName = 2131428094;
        public static int tvChannelName = 2131428095;
        public static int tvCode = 2131428096;
        public static int tvContinueWatching = 2131428097;
        public static int tvError = 2131428098;
        public static int tvExpDate = 2131428099;
        public static int tvExpires = 2131428100;
        public static int tvExpiry = 2131428101;
        public static int tvFocusedHint = 2131428102;
        public static int tvFocusedLabel = 2131428103;
        public static int tvHeroDescription = 2131428104;
        public static int tvHeroSubtitle = 2131428105;
        public static int tvHeroTitle = 2131428106;
        public static int tvMonth = 2131428107;
        public static int tvName = 2131428108;
        public static int tvRating = 2131428109;
        public static int tvResultName = 2131428110;
        public static int tvResultType = 2131428111;
        public static int tvSeeAllFav = 2131428112;
        public static int tvSeeAllLive = 2131428113;
        public static int tvSeeAllMovies = 2131428114;
        public static int tvSeeAllSeries = 2131428115;
        public static int tvServer = 2131428116;
        public static int tvStatus = 2131428117;
        public static int tvTitle = 2131428118;
        public static int tvUser = 2131428119;
        public static int tvUsername = 2131428120;
        public static int tvYear = 2131428121;
        public static int webViewPromo = 2131428139;

        private id() {}
    }

    public static final class layout {
        public static int activity_home = 2131623964;
        public static int activity_home_tv = 2131623965;
        public static int activity_link = 2131623966;
        public static int activity_login = 2131623967;
        public static int activity_player = 2131623968;
        public static int custom_player_controls = 2131623970;
        public static int dialog_promo = 2131623986;
        public static int fragment_channel_list = 2131623997;
        public static int fragment_home = 2131623998;
        public static int fragment_search = 2131623999;
        public static int fragment_settings = 2131624000;
        public static int item_category_card = 2131624003;
        public static int item_channel = 2131624004;
        public static int item_live_card = 2131624005;
        public static int item_poster_card = 2131624006;
        public static int item_search_result = 2131624007;
        public static int item_vod = 2131624008;
        public static int nav_header = 2131624119;
        public static int tv_tile_card = 2131624139;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131755008;
        public static int drawer_menu = 2131755009;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131820544;
        public static int ic_launcher_round = 2131820545;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2132017180;

        private string() {}
    }

    public static final class style {
        public static int Theme_ZenneRel = 2132083300;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2132279296;

        private xml() {}
    }
}
