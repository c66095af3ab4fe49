/*
 * String constants naming the settings of mixed-list modules. Each value is a slash-separated
 * path, all but MIX_LIST_ENAME under attrs/, of the same form LiveUtil passes to ConfigureUtils
 * lookups. Nothing here reads a setting: callers pass a constant as the key, so the string value,
 * not the field name, decides which entry is read. Field names use two styles, MIX_LIST_ upper
 * case and plain camelCase, with no difference in how they are used.
 */
package com.zenbefen.android.factory.constants;

public class MixListModuleData {

    /**
     * The attrs/ prefix is part of the value, so a caller passes the whole path, as LiveUtil does
     * with attrs/liveDetailStyle.
     */
    public static final String MIX_LIST_COLUMN_ID = "attrs/column_id";
    /**
     * The only key here without the attrs/ prefix, so it addresses an entry outside the attrs
     * group.
     */
    public static final String MIX_LIST_ENAME = "ename";
    public static final String MIX_LIST_HIDE_LIST_TOPIC_INFO = "attrs/hideListTopicInfo";

    public static final String MIX_LIST_NAV_LEFT_LOGO_LINK = "attrs/navLeftLogoLink";
    public static final String MIX_LIST_NAV_BAR_TITLE_COLOR = "attrs/navBarTitleColor";
    public static final String MIX_LIST_POST_OUT_LINK = "attrs/postOutLink";
    /**
     * Key segments keep their own capitalisation, here a leading capital in RollingNewsStyle and
     * later LocationUIName. The upper-case field names do not show this.
     */
    public static final String MIX_LIST_ROLLING_NEWS_STYLE = "attrs/RollingNewsStyle";
    public static final String MIX_LIST_IS_SHOW_DELETE_BUTTON = "attrs/isShowDeleteButton";
    /** 刷新页面列表滚动动画*/
    public static final String MIX_LIST_LIST_SCROLL_ANIMATION="attrs/listScrollAnimation";
    public static final String MIX_LIST_IS_SEARCHBAR_HIDDEN="attrs/isSearchBarHidden";
    public static final String MIX_LIST_IS_SHOW_LISTBG_FOR_SLIDE = "attrs/isShowListBGForSlide";
    public static final String MIX_LIST_IS_SHOW_TOP_TAG = "attrs/isShowTopTag";
    public static final String MIX_LIST_IS_SHOW_VIDEO_TAG = "attrs/isShowVideoTag";
    public static final String MIX_LIST_SHOW_CELL_DETAIL = "attrs/showCellDetail";
    public static final String MIX_LIST_RECOMMENDED_FUSION="attrs/recommendedFusion";
    public static final String MIX_LIST_SHOW_AUDIO_PLAY = "attrs/showAudioPlay";
    public static final String MIX_LIST_SPEECH_FONT_COLOR = "attrs/speechFontColor";
    public static final String MIX_LIST_OPEN_INSTANTLY_REFRESH ="attrs/openInstantlyRefresh";

    public static final String MIX_LIST_SHOW_BACKTOP = "attrs/showBackTop";
    public static final String MIX_LIST_NAVIGATE_RIGHT_ACTION = "attrs/navigate_right_action";
    /** true:搜索按钮添加在导航右测 */
    public static final String MIX_LIST_SEARCH_TYPE = "attrs/searchType";
    public static final String MIX_LIST_FUSE_OUTLINK = "attrs/fuseOutLink";
    public static final String MIX_LIST_MORE_FUSE_LINK = "attrs/moreFuseLink";
    /**
     * The field name adds IS_, but the key is mix12SubscribeListPosition. Only the key string
     * takes part in a lookup.
     */
    public static final String MIX_LIST_IS_MIX12_SUBSCRIBE_LIST_POSITION = "attrs/mix12SubscribeListPosition";
    /** 是否有二级栏目 1:有 0:没有**/
    public static final String MIX_LIST_HAVE_SECOND_COLUMN = "attrs/haveSecondColumn";
    public static final String MIX_LIST_ITEM_NUM_ONE_LINE = "attrs/itemNumOneLine";
    public static final String MIX_LIST_SHOW_SHARE_CLICK_ZAN = "attrs/showShareClickZan";
    public static final String MIX_LIST_SHOW_CLICK_NUM = "attrs/showClickNum";
    public static final String MIX_LIST_SHOW_TOP_TAB = "attrs/showTopTab";
    public static final String MIX_LIST_LIST_TEXT_KERN = "attrs/list_text_kern";
    public static final String MIX_LIST_LIST_TOPIC_TITLE_LINE = "attrs/listTopicTitleLine";
    /**
     * The key is spelled itemVIew48PicTag. Any change to this string changes which setting is
     * read, whatever the field is called.
     */
    public static final String MIX_LIST_ITEM_VIEW_48_PIC_TAG = "attrs/itemVIew48PicTag";
    public static final String MIX_LIST_CHANGE_CITY_NAME = "attrs/changeCityName";

    /** 顶部轮播默认播放图片 */
    public static final String MIX_LIST_SLIDEBG = "attrs/mixListSlidebg";
    public static final String MIX_LIST_LOCATION_UI_NAME = "attrs/LocationUIName";
    /** 是否支持搜索换城**/
    public static final String MIX_LIST_IS_SHOW_CHANGE_FUNCTION = "attrs/isShowChangeFunction";
    public static final String MIX_LIST_IS_ENTER_NEWS_DETAIL="attrs/isEnterNewsDetail";

    public static final String  MIX_LIST_IS_SHOW_EDIT = "attrs/isShowEdit";
    /**展示地区定位天气 Y显示 N不显示*/
    public static final String  MIX_LIST_IS_SHOW_LOCATION_WEATHER = "attrs/isShowLocationWeather";
    public static final String MIX_LIST_ADPOPUP_STYLE = "attrs/adPopupStyle";
    public static final String MIX_LIST_SHOW_ADDRESS_VIEW = "attrs/showAddressView";
    public static final String MIX_LIST_LIST_TEXT_LINE_SPACING = "attrs/list_text_line_spacing";
    /**
     * The key string is gooleAdUnitId, which is what a lookup receives, not the field name.
     */
    public static final String MIX_LIST_GOOGLE_AD_UNIT_ID="attrs/gooleAdUnitId";
    public static final String MIX_LIST_HIDDEN_SEARCH_NAV="attrs/hiddenSearchNav";
    /**是否显示新listen样式 1显示 否则不显示*/
    public static final String MIX_LIST_SHOW_NEW_LISTEN = "attrs/showNewListen";
    public static final String MIX_LIST_IS_DSP_JIFEN="attrs/isDspJiFen";
    /**
     * bigImageScale, cardImageScale and imageScaleForCssId2_6 below are three separate keys.
     * Nothing in this class links them or lets one stand in for another.
     */
    public static final String MIX_LIST_BIG_IMAGE_SCALE = "attrs/bigImageScale";
    public static final String MIX_LIST_CARD_IMAGE_SCALE = "attrs/cardImageScale";
    /**mix24 卡片列表，开窗广告开关*/
    public static final String MIX_LIST_OPEN_WINDOW_AD = "attrs/openWindowAD";
    public static final String MIX_LIST_LISTEN_NEWS_BTN_HAS_TITLE = "attrs/listenNewsBtnHasTitle";
    /**是否支持输入关键字 搜索(0：不支持 1：支持)*/
    public static final String MIX_LIST_SEARCH_SIGN = "attrs/searchSign";
    /**是否展示/不展示输入框底部的文字*/
    public static final String MIX_LIST_SEARCH_BOARD_TEXT = "attrs/searchBoardText";


    public static final String MIX_LIST_PHOTOS_SHARE_PIC = "attrs/photosSharePic";//是否显示分享图片在左侧 0：隐藏  1：显示
    public static final String MIX_LIST_RELATION_VOD_MODULE_SIGN = "attrs/relation_vod_module_sign";//视频或图集模块标识
    public static final String MIX_LIST_HAS_CORNER = "attrs/hasCorner";//是否 展示小红点
    public static final String MIX_LIST_HEADLINE_COUNT = "attrs/headlineCount";//个性头条显示条目
    public static final String MIX_LIST_SHOULD_PLAY_AUDIO = "attrs/shouldPlayAudio";

    public static final String MIX_LIST_SHOW_SUBSCRIBE_BTN="attrs/showSubscribeBtn";//是否展示订阅按钮
    public static final String MIX_LIST_ROLLING_NEWS_CANCEL_BOLD_FONT="attrs/rollingNewsCancelBoldFont";
    public static final String MIX_LIST_ROLL_NEWS_ABOVE_CARDS="attrs/rollNewsAboveCards";
    public static final String MIX_LIST_NEED_DOWNLOAD_VOICE="attrs/needDownloadVoice";//是否支持下载音频
    /**
     * One of two keys nested a level deeper, under attrs/CompModule/ and attrs/CompSubscribe/.
     * They address an entry inside a sub-group of attrs rather than a flat attrs entry.
     */
    public static final String MIX_LIST_COMPMODULE_BOTTOM_VERTICAL_MARGIN="attrs/CompModule/bottomVerticalMargin";
    public static final String MIX_LIST_COMPSUBSCRIBE_SUBSCRIBELINE="attrs/CompSubscribe/subscribeLine";// 订阅标题栏下方线
    public static final String MIX_LIST_EDIT_JUMP_MODULE_SIGN = "attrs/editJumpModuleSign";//当前模块受谁影响，为空则不响应
    /**
     * From here on, several fields drop the MIX_LIST_ prefix and use camelCase. They are ordinary
     * attrs/ keys like the others.
     */
    public static final String isShowMoreButton = "attrs/isShowMoreButton";//屏幕右边渐变按钮
    public static final String imageScaleForCssId2_6 = "attrs/imageScaleForCssId2_6";
    /**
     * snake_case keys such as harvest_moudle_sign and is_hide_cell27_tag sit beside camelCase
     * ones. The style of each key has to be copied exactly as written.
     */
    public static final String MIX_LIST_HARVEST_MOUDLE_SIGN = "attrs/harvest_moudle_sign";//收藏模块标识
    public static final String MIX_LIST_IS_HIDE_CELL27_TAG = "attrs/is_hide_cell27_tag";//字母列表底部是否显示 新闻，图集，视频，专题 排序标签  0显示标签  1不显示
    public static final String MIX_LIST_IS_SHOW_NEW_STYLE = "attrs/isShowNewStyle";//是否已经显示了新样式样式 1：显示，其他 不显示

    public static final String MIX_LIST_LIST_SWITCH="attrs/listSwitch";//列表开关 小视频列表关闭右侧评论
    /**
     * list_bottom_buttons is snake_case, while listSwitch just above is camelCase. Each must be
     * used with its own spelling.
     */
    public static final String MIX_LIST_LIST_BOTTOM_BUTTONS = "attrs/list_bottom_buttons";

    /**快讯距离和大小*/
    public static final String MIX_LIST_ROLL_FIX_VIEW_HEIGHT="attrs/rollFixViewHeight";
    /**快讯头像链接*/
    public static final String MIX_LIST_ROLL_IMAGE_OUTLINK="attrs/rollImageOutLink";
    /**
     * This is its own key, sharing no value with rollImageOutLink above it.
     */
    public static final String MIX_LIST_TOUTIAO_IMAGE_OUTLINK="attrs/toutiaoImageOutLink";
    /**相关文章的视频卡片列表最下面的小视频 更多 跳转链接 1:进入竖版视频页面 2：h5链接*/
    public static final String MIX_LIST_LITTLE_VIDEO_MORE_LINKS="attrs/littleVideoMoreLinks";
    /**是否隐藏列表模块来源标签 */
    public static final String MIX_LIST_IS_HIDDEN_SOURCE_TAG="attrs/isHiddenSourceTag";

    public static final String MIX_LIST_IS_SPECIAL_TOP="attrs/is_special_top";

    /** 是否展示底部标签*/
    public static final String showSource="attrs/showSource";
    /** 是否展示 新的顶部入口*/
    public static final String showTopNotice="attrs/showTopNotice";
    /**首次提示栏目**/
    public static final String MIX_LIST_FIRST_HINT_COLUMN_SORT="attrs/firstHintColumnSort";
    /***是否隐藏头部*/
    public static final String isHiddenHeader="attrs/isHiddenHeader";
    /**
     * showVideoIcon and MIX_LIST_IS_SHOW_VIDEO_TAG are distinct keys with different strings.
     */
    public static final String showVideoIcon="attrs/showVideoIcon";//显示视频图标
    public static final String searchBoxRightBtnLink="attrs/searchBoxRightBtnLink";
    /**
     * Holds the same string as MIX_LIST_NAV_LEFT_LOGO_LINK, so code using either constant reads
     * one setting. Editing only one of the two values would split them.
     */
    public static final String navLeftLogoLink="attrs/navLeftLogoLink";
    public static final String MIX_LIST_MARQUEE_TITLE_COLOR="attrs/marqueeTitleColor";

    public static final String showKeyWords="attrs/showKeyWords";
    public static final String timeFormat="attrs/timeFormat";//新建页面时间格式
    //模块首页标题是否可点击，跳转需要
    public static final String titleSupportJumpDetail="attrs/titleSupportJumpDetail";
    /**
     * Field names here copy the key segments verbatim, including mixed forms such as
     * module_titleColor.
     */
    public static final String module_titleColor="attrs/module_titleColor";
    public static final String list_text_font="attrs/list_text_font";
    public static final String rolling_new_image_size="attrs/rolling_new_image_size";
    public static final String list_module_position="attrs/list_module_position";
    /**
     * rollingShowWeather is a distinct key from isShowLocationWeather.
     */
    public static final String MIX_LIST_ROLLING_SHOW_WEATHER="attrs/rollingShowWeather";
    /**
     * The above-slide and below-slide keys are separate entries, so configuration data can carry
     * either, both or neither.
     */
    public static final String MIX_LIST_LEAD_NEWS_ABOVE_SLIDE="attrs/lead_news_above_slide";
    public static final String MIX_LIST_LEAD_NEWS_BELOW_SLIDE="attrs/lead_news_below_slide";
    public static final String MIX_LIST_INDEX_MODULE_SIGN = "attrs/indexModuleSign";
    public static final String MIX_LIST_INDEX_PIC_RADIAN = "attrs/indexPicRadian";
    public static final String MIX_LIST_ROLL_NEWS_TYPE = "attrs/rollNewsType";
    public static final String MIX_LIST_TOP_SLIDE_IMG_RATIO = "attrs/topSlideImgRatio";
    /**
     * A new setting needs a constant here holding its full attrs/ path.
     */
    public static final String MIX_LIST_ROBOT_URL = "attrs/robotUrl";
}
