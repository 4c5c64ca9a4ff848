/*
 * Integer ids for article categories, one constant per category, with each value from 1 to 16 used
 * exactly once; declaration order does not follow value order. Adapters pass them to
 * ArticleListActivity as the "newsType" extra and compare them against a row type to pick icons,
 * so changing a value changes which category those screens request.
 */
package com.platform.as.conscription.home;

/**
 * Holds only static constants; nothing here is instantiated or changed at run time.
 */
public class ArticleConfig {
    /**
     * 文章【征兵标准】
     */
    public static final int ARTICLE_ID_ZHENG_BING_BIAO_ZHUN = 2;
    /**
     * 文章【指南】
     */
    public static final int ARTICLE_ID_ZHI_NAN = 1;
    /**
     * 文章【在校大学生参军工作】
     */
    public static final int ARTICLE_ID_DA_XUE_SHENG_BING_YUAN = 3;
    /**
     * 文章【通知】
     */
    public static final int ARTICLE_ID_TONG_ZHI = 4;
    /**
     * 文章【资讯】
     */
    public static final int ARTICLE_ID_ZI_XUN = 5;
    /**
     * 文章【报名指南】
     */
    public static final int ARTICLE_ID_BAO_MING = 6;
    /**
     * 文章【优抚】
     */
    public static final int ARTICLE_ID_YOU_FU = 7;
    /**
     * 文章【大学生入伍-退伍优待】
     */
    public static final int ARTICLE_ID_DA_XUE_SHENG_JIANG_LI = 8;
    /**
     * 文章【退伍安置】
     */
    public static final int ARTICLE_ID_TUI_WU_AN_ZHI = 9;
    /**
     * 文章【入伍优惠政策】
     */
    public static final int ARTICLE_ID_RU_WU_YOU_HUI_ZHENG_CE = 10;
    /**
     * 文章【部委政策】
     */
    public static final int ARTICLE_ID_BU_WEI_ZHENG_CE = 11;
    /**
     * 文章【地方政策】
     */
    public static final int ARTICLE_ID_DI_FANG_ZHENG_CE = 12;
    /**
     * 文章【政策解读】
     */
    public static final int ARTICLE_ID_ZHENG_CE_JIE_DU = 13;
    /**
     * 文章【宣传视频】
     */
    public static final int ARTICLE_ID_XUAN_CHUAN_SHI_PIN = 14;
    /**
     * 文章【政策】
     */
    public static final int ARTICLE_ID_ZHENG_CE = 15;
    /**
     * 文章【直招士官】
     */
    public static final int ARTICLE_ID_ZHI_ZHAO_SHI_GUAN = 16;

}
