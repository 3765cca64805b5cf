/*
 * Defines top-level compile-time constants: integer codes, mostly written in hex, and string keys.
 * The integer codes cluster into numeric runs by area, such as 0x1020–0x1027 for the module
 * TYPE/CODE pairs, 0x3001–0x3003 for the fragment codes and 0x10000–0x10009 for the home header
 * tabs and the entries after them. Because each is a const val, its value is inlined wherever it
 * is used, so changing one needs the reading code to be recompiled.
 */
package com.valdaren.module_core.common

/**
 * 第一次刷新
 */
const val FIRST_LOAD = 0x0000001
/**
 * 加载更多
 */
const val LOAD_MORE = 0x0000002
/**
 * 刷新
 */
const val REFRESH = 0x0000003

const val COMMON_WRAP_KEY = "common_wrap_key"

// 全局tab切换
const val TAB_CLICK = 0x0030001
// 第二个tab全局跳转
const val COMMUNITY_FRAGMENT = 0x0003001


// 广告页弹窗更新时间
const val AD_PAGE_DIALOG_TIMES = "ad_page_dialog_times"
// 广告页数据
const val AD_PAGE_DATA_CATCH = "ad_page_data_catch"

const val AD_PAGE_IMAGE_INDEX = "ad_page_image_index"

const val AD_PAGE_OPEN_APP_TIME = "ad_page_open_app_time"
//是否已查看了隐私协议
const val AGREEMENT_DIALOG_SHOW = "agreement_dialog_show"

/**
 * Sits in the same 0x0030000 range as TAB_CLICK (0x0030001), one above it.
 */
const val UPDATE_DIALOG_NO_SHOW = 0x0030002

/********************系统module跳转的自定义code - 启*******************/

const val QN_PAY_SUCCESS_MODULE_TYPE = 0x1020

/**
 * Each module TYPE constant is paired with a CODE exactly one higher, as with 0x1020 and 0x1021 or
 * 0x1024 and 0x1025.
 */
const val QN_PAY_SUCCESS_MODULE_CODE = 0x1021

/**
 * 支付成功
 */
const val PAY_FOR_SUCCESS_MODULE_TYPE = 0x1024

const val PAY_FOR_SUCCESS_MODULE_CODE = 0x1025

/**
 * 需求采集页面-问卷退出
 */
const val NP_QUESTION_GUIDE_QUITE_TYPE = 0x1026

const val NP_QUESTION_GUIDE_QUITE_CODE = 0x1027

/**
 * 获取新手问卷
 */
const val GET_GUIDE_QUESTIONNAIRE = "get_guide_questionnaire"

/**
 * 打开新手问卷
 */
const val OPEN_GUIDE_QUESTIONNAIRE = "open_guide_questionnaire"

/**
 * 打开问卷dialog
 */
const val OPEN_QUESTIONNAIRE_DIALOG = "open_questionnaire_dialog"

/**
 * 0x1022 and 0x1023 fill the numeric gap between the 0x1020/0x1021 pair and the 0x1024/0x1025
 * pair.
 */
const val DATA_RE_CALL_MODULE_TYPE = 0x1022

const val DATA_RE_CALL_MODULE_CODE = 0x1023

/********************系统module跳转的自定义code - 止*******************/

/********************菜谱详情支持点赞等操作跳转 - 启*******************/
// 回复菜谱评论
const val COOKING_INFO_COMMENT_REPLY_CODE = 0x109

// 点赞菜谱评论
const val COOKING_INFO_COMMENT_THUMP_UP_CODE = 0x1011
// 取消点赞菜谱
const val COOKING_INFO_CANCEL_THUMP_UP_CODE = 0x1016
// 发布菜谱评论
const val COOKING_INFO_COMMENT_PUBLISH_CODE = 0x1010
// 收藏菜谱
const val COOKING_INFO_FAVORITE_CODE = 0x1014
// 取消收藏菜谱
const val COOKING_INFO_CANCEL_FAVORITE_CODE = 0x1015
// 取消点赞菜谱评论
const val COOKING_INFO_COMMENT_CANCEL_THUMP_UP_CODE = 0x1017
/********************菜谱详情支持点赞等操作跳转 - 止*******************/

/*首页页面跳转*/
const val HOME_FRAGMENT_NEXT = 0x3003

/*超市的数据*/
const val SHOP_FRAGMENT = 0x3002

// 首页VIP状态切换
const val HOME_VIP_STATUS_CODE = 0x4000

// 首页各个tab的标识
const val HOME_HEADER_TAB_NEWS_TYPE = 0x10000
/**
 * The home header tab identifiers run consecutively from 0x10000 up to 0x10007.
 */
const val HOME_HEADER_TAB_COURSE_TYPE = 0x10001
const val HOME_HEADER_TAB_INGREDIENT_TYPE = 0x10002
const val HOME_HEADER_TAB_COOKING_TYPE = 0x10003 // 菜谱
const val HOME_HEADER_TAB_SJSJ = 0x10004
const val HOME_HEADER_TAB_QA = 0x10005 // 备菜助手
const val HOME_HEADER_TAB_NONE_EXPLAIN = 0x10006 // 敬请期待
const val HOME_HEADER_TAB_PLATFORM = 0x10007//平台公约

/**
 * 0x100010 has six hex digits and equals 1048592, so it lies outside the consecutive
 * 0x10000–0x10007 tab run instead of following it.
 */
const val HOME_HEADER_TAB_SPZD = 0x100010

//直播
const val LIVE_ACTIVITY = 0x10008

//退出登录
const val LOING_OUT =  0x10009

//超市首页——海报
const val STORE_HOME_BANNER = 0x4100

//超市首页——全部商品的分类
const val STORE_HOME_SORTS = 0x4101

//超市首页——全部商品的商品列表数据
const val STORE_HOME_PRODUCT = 0x4102

const val STORE_HOME_POP_SHOW_TIMES = "store_home_pop_show_times"
