package com.lanrazo.jobtool.constans;

/**
 * 发现模块 related-url 地址
 * 
 */
public class ExploreRelatedUrl {
	/**
	 * 获取公司列表url(推荐页面)
	 */
	public static final String GET_RECOMMEND_COMPANY_INFO = "/Company/get_recommend_info";
	/**
	 * 获取公司列表url(非推荐页面)
	 */
	public static final String GET_NON_RECOMMEND_COMPANY_INFO = "/Company/get_no_recommend";
	/**
	 * 获取公司信息——通过公司id
	 */
	public static final String GET_COMPANY_INFO_BY_ID = "/Company/get_info_by_id";
	/**
	 * 获取公司列表url
	 */
	public static final String GET_COMPANY_LIST = "/Company/get_list";
	/**
	 * 获取公司列表(发现里面的推荐公司列表标签)
	 */
	public static final String GET_COMPANY_LIST_BY_ID = "/Company/get_list_by_id";
	/**
	 * 获取招聘日程   (今天 )
	 */
	public static final String GET_TODAY_SCHEDULE = "/User_schedule/getTodayData";
	/**
	 * 获取招聘日程（全部）(热门招聘)
	 */
	public static final String GET_HOT_SCHEDULE = "/User_schedule/getHotData";
	/**
	 * 获取往届校招情况
	 */
	public static final String GET_COMPANY_RECRUIT_HISTORY = "/Company/get_history";
	/**
	 *  获取招聘日程表
	 */
	public static final String GET_COMPANY_SCHEDULE= "/Company/get_schedule";
	/**
	 * 获取宣讲文章
	 */
	public static final String GET_POSITION_ARTICLE_LIST = "/Post_article/get_list";
	/**
	 * 获取宣讲详情
	 */
	public static final String GET_POSITION_ARTICLE_BY_ID= "/Post_article/get_info_by_id";
	/**
	 * 收藏
	 */
	public static final String ADD_COLLECT = "/Collection/add";
	/**
	 * 取消收藏
	 */
	public static final String CANCEL_COLLECT = "/Collection/del";
	/**
	 * 获取热门职位文章
	 */
	public static final String GET_HOT_ARTICLE = "/Post_article/gethot";
	/**
	 * 获取职位详情
	 */
	public static final String GET_COMPANY_POSITION_INFO_BY_ID = "/Company_post/get_info_by_id";
	/**
	 * 公司海报
	 */
	public static final String GET_COMPANY_POSTER = "/Propaganda/getPropaganda";
	/**
	 * 公司详情，获得招聘地点列表
	 */
	public static final String GET_COMPANY_RECRUIT_PLACE = "/Company/get_school_location";
	/**
	 * 公司详情 获取职位列表 根据城市id
	 */
	public static final String GET_COMPANY_POSITION_BY_CITY ="/Company/get_post_by_city";
	/**
	 *获取公司详情，仅一个合并之后的职位列表
	 */
	public static final String GET_COMPANY_POSITION = "/Company/get_post";
	/**
	 * 公司搜索查找
	 */
	public static final String SEARCH_COMPANY_BY_NAME = "/Company/getSearchByCname";

	/**
	 * 新的学校公司列表接口
	 */
	public static final String GET_COMPANY_LIST_NEW = "/Company/get_catlist_company_info";


	/**
	 * 获取职位文章最新列表
	 */
	public static final String GET_POSITION_ARTICLE_NEWEST_LIST = "/Post_article/get_info_gt_pcid";

	/**
	 * 获取对应职位文章所有详情
	 */
	public static final String GET_POSITION_ARTICLE_DETAIL_BY_PCID = "/Post_article/get_detail_by_pcid";

	/**
	 * 获取职位类别
	 */
	public static final String GET_COMPANY_POSITION_CATEGARY = "/Company/get_pos_catagory";
}
