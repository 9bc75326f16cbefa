/*
 * Answers network requests locally by picking a canned response from the end of the request URL,
 * filling a typed response object with fixed sample values, turning it into JSON and handing it to
 * the caller's callback. ajax is the single entry point. A chain of endsWith tests runs the first
 * branch that matches, that branch builds and serializes its own response, and a shared tail
 * stores the text on the callback and invokes it. getFeed, getActivity, getSaleProduct and
 * getTryProduct build the repeated sample items that several branches reuse, and getFeed adds
 * randomness, so feed lists differ from call to call. No state is kept between calls apart from
 * the lazily created singleton.
 */
package com.ZalteZa.model;

import com.external.androidquery.callback.AjaxCallback;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.Protocol.ALBUM;
import com.braneza.liujialing.Protocol.APPLY_MESSAGE;
import com.braneza.liujialing.Protocol.APPLY_USER;
import com.braneza.liujialing.Protocol.BANNER;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.ENUM_ACTIVITY_MESSAGE_TYPE;
import com.braneza.liujialing.Protocol.ENUM_COLUMN_TYPE;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.ENUM_ORDER_STATE;
import com.braneza.liujialing.Protocol.ENUM_USER_GENDER;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.LOCATION;
import com.braneza.liujialing.Protocol.PAGED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.PRODUCT_CATEGORY;
import com.braneza.liujialing.Protocol.RANK;
import com.braneza.liujialing.Protocol.REPLY_MESSAGE;
import com.braneza.liujialing.Protocol.SALE_ORDER;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.Protocol.SALE_PRODUCT_GROUP;
import com.braneza.liujialing.Protocol.SCHEDULE;
import com.braneza.liujialing.Protocol.SCORE_HISTORY;
import com.braneza.liujialing.Protocol.SYSTEM_MESSAGE;
import com.braneza.liujialing.Protocol.TRIAL_ORDER;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT_GROUP;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.Protocol.VIDEO;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ChangePasswordResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_GetMemberInfoResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserLoginResponse;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserReginsterResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityApplyApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ActivityGetCommentApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressAddApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressDeleteApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressListApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressSelectApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AddressUpateApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_AdvertisementBannerApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandCategoryApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductInSaleApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductOnTryApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandStoryColumnApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_CommunityListActivityApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationColumnApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationCommentApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageApplyApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReadApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageReplyApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageSystemApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_MessageUnReadApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderAddressApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderListPaidApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_OrderListTrialApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_PopularSearchApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ScheduleListApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingCheckUpdateApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingFeedBackApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_SettingSwitchPushApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_ShareColumnApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_TopRankingApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserChangeAvatarApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListActivityApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListFavApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserListScoreApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserPostActivityTableApiResponse;
import com.braneza.liujialing.Protocol.com_cmall_systemcenter_api_MsgSendResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MockServer {
	/**
	 * The single instance handed out by getInstance. ajax and the item builders are static and
	 * never read it.
	 */
	private static MockServer instance;

	/**
	 * Creates the instance on the first call, while the field is still null, and returns that same
	 * object on every later call.
	 */
	public static MockServer getInstance() {
		if (instance == null){
			instance = new MockServer();
		}
		return instance;
	}
	
	/**
	 * Builds a canned reply for the callback's URL and delivers it before returning, on the
	 * calling thread, by invoking the callback directly. Matching uses endsWith on the whole URL,
	 * so a URL with anything appended after the API name, such as a query string, matches no
	 * branch. The type parameter K only types the callback. The result is always written to
	 * callback.result as a String, and a JSONObject is passed on, whatever K is.
	 */
	public static <K> void ajax(AjaxCallback<K> callback) {
		// Starts as an empty JSON object. If no suffix matches, or a toJson call throws, this
		// empty object is what gets delivered, so the callback sees "{}" with no resultCode at
		// all.
		JSONObject jsonObject = new JSONObject();
		// Search reply: one feed with an explicit link and id "1" comes first, then ten more from
		// getFeed, for 11 entries in total. resultCode is not assigned in this branch, unlike the
		// next one, so it serializes with whatever value the response class starts with.
		if (callback.getUrl().endsWith("com_cmall_newscenter_api_PopularSearchApi")) {
			com_cmall_newscenter_api_PopularSearchApiResponse response = new com_cmall_newscenter_api_PopularSearchApiResponse();
			response.feeds = new ArrayList<FEED>();
			FEED feed_web = getFeed();
			feed_web.link="www.mop.com";
			feed_web.id="1";
			response.feeds.add(feed_web);
			for (int i = 0; i < 10; i++) {
				FEED feed = getFeed();

				response.feeds.add(feed);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_InforMationFeedApi")) {
			com_cmall_newscenter_api_PopularSearchApiResponse response = new com_cmall_newscenter_api_PopularSearchApiResponse();
			response.feeds = new ArrayList<FEED>();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			FEED feed_web = getFeed();
			feed_web.link="www.mop.com";
			feed_web.id="1";
			response.feeds.add(feed_web);
			for (int i = 0; i < 10; i++) {
				FEED feed = getFeed();
				response.feeds.add(feed);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_AdvertisementBannerApi")) {
			com_cmall_newscenter_api_AdvertisementBannerApiResponse response = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();
			response.banners = new ArrayList<BANNER>();
			for (int i = 0; i < 5; i++) {
				BANNER banner = new BANNER();
				PHOTO photo = new PHOTO();
				photo.large = "http://img3.douban.com/view/photo/photo/public/p1600363425.jpg";
				
				banner.photo = photo;

				response.banners.add(banner);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_TopRankingApi")) {
			com_cmall_newscenter_api_TopRankingApiResponse response = new com_cmall_newscenter_api_TopRankingApiResponse();
			response.ranks = new ArrayList<RANK>();
			for (int i = 0; i < 10; i++) {
				RANK rank = new RANK();
				rank.change = -5;
				rank.order = 10;
				rank.title = "电影《过界男女》";
				response.ranks.add(rank);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_InforMationCommentApi")) {
			com_cmall_newscenter_api_InforMationCommentApiResponse response = new com_cmall_newscenter_api_InforMationCommentApiResponse();
			response.comments = new ArrayList<COMMENT>();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for (int i = 0; i < 10; i++) {
				COMMENT comment = new COMMENT();
				USER user = new USER();
				PHOTO photo = new PHOTO();
				photo.thumb = "http://p1.qqyou.com/touxiang/UploadPic/2012-6/4/2012060422170284672.jpg";
				user.avatar = photo;
				for (int j = 0; j < 5; j++) {
					PHOTO photoBig = new PHOTO();
					photoBig.thumb = "http://img3.douban.com/view/photo/photo/public/p1704620641.jpg";
					photoBig.large = "http://img3.douban.com/view/photo/photo/public/p1704620641.jpg";
					comment.photos.add(photoBig);
				}

				comment.user = user;
				comment.text = "嘉玲姐很漂亮啊~~~~";
				comment.created_at = "2月14日 00:00";
				// comment.user is the same object as user from above, so this sets the nickname on
				// that user after it has been attached.
				comment.user.nickname="打不死的小强";
				response.comments.add(comment);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_ShareColumnApi")) {
			com_cmall_newscenter_api_ShareColumnApiResponse response = new com_cmall_newscenter_api_ShareColumnApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			response.columns = new ArrayList<COLUMN>();
			for (int i = 0; i < 4; i++) {
				COLUMN column = new COLUMN();
				column.name = "养生" + i;
				column.id = "0";
				response.columns.add(column);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_FengCaiColumnApi")) {
			com_cmall_newscenter_api_ShareColumnApiResponse response = new com_cmall_newscenter_api_ShareColumnApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			response.columns = new ArrayList<COLUMN>();
			COLUMN column_feed = new COLUMN();
			column_feed.name = "动态";
			column_feed.type=ENUM_COLUMN_TYPE.FEED.value();
			response.columns.add(column_feed);
			COLUMN column_news = new COLUMN();
			column_news.name = "新闻";
			column_news.type=ENUM_COLUMN_TYPE.FEED.value();
			response.columns.add(column_news);
			COLUMN column_xingcheng = new COLUMN();
			column_xingcheng.name = "行程";
			column_xingcheng.type=ENUM_COLUMN_TYPE.SCHEDULE.value();
			response.columns.add(column_xingcheng);
			COLUMN column_jianjie = new COLUMN();
			column_jianjie.name = "介绍";
			column_jianjie.type=ENUM_COLUMN_TYPE.WEB.value();
			response.columns.add(column_jianjie);
			
			COLUMN column_yingshi = new COLUMN();
			column_yingshi.name = "影视";
			column_yingshi.type=ENUM_COLUMN_TYPE.FEED.value();
			response.columns.add(column_yingshi);
			
			COLUMN column_xiangce = new COLUMN();
			column_xiangce.name = "相册";
			column_xiangce.type=ENUM_COLUMN_TYPE.ALBUM.value();
			response.columns.add(column_xiangce);
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_BrandStoryColumnApi")) {
			com_cmall_newscenter_api_BrandStoryColumnApiResponse response = new com_cmall_newscenter_api_BrandStoryColumnApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			response.columns = new ArrayList<COLUMN>();
			COLUMN column_brand = new COLUMN();
			column_brand.name = "嘉玲品牌";
			column_brand.type=ENUM_COLUMN_TYPE.FEED.value();
			response.columns.add(column_brand);
			COLUMN column_chara = new COLUMN();
			column_chara.name = "品牌特色";
			column_chara.type=ENUM_COLUMN_TYPE.FEED.value();
			response.columns.add(column_chara);
			COLUMN column_science = new COLUMN();
			column_science.name = "品牌科技";
			column_science.type=ENUM_COLUMN_TYPE.FEED.value();
			response.columns.add(column_science);
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_ColumnGetPhotoAlbumApi")) {
			com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse response = new com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();

			for (int i = 0; i < 5; i++) {
				ALBUM album = new ALBUM();
				album.title = "刘嘉玲亮相2014年第64届柏林电影节闭幕式";
				for (int j = 0; j < 5; j++) {
					PHOTO photo = new PHOTO();
					photo.thumb = "http://pic1.win4000.com/pic/9/44/4263456565.jpg";
					// This second assignment replaces the thumb set on the previous line, so thumb
					// and large end up holding the same address.
					photo.thumb = "http://imglf2.ph.126.net/nwCl51MtcUq3UwZUPU4qyA==/6608551966585142576.jpg";
					photo.large = "http://imglf2.ph.126.net/nwCl51MtcUq3UwZUPU4qyA==/6608551966585142576.jpg";
					album.photos.add(photo);
				}
				response.albums.add(album);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_ScheduleListApi")) {
			com_cmall_newscenter_api_ScheduleListApiResponse response = new com_cmall_newscenter_api_ScheduleListApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();

			for (int i = 0; i < 10; i++) {
				SCHEDULE schedule = new SCHEDULE();
				schedule.title = "刘嘉玲亮相2014年第64届柏林电影节闭幕式";
				PHOTO icon = new PHOTO();
				icon.thumb="http://img1.cache.netease.com/catchpic/B/B0/B0709FFC9F7BAF4F39A799FDB929B001.jpg";
				schedule.icon=icon;
				schedule.begin_at="14年04月14日 8:30";
				schedule.end_at="11:30pm";
				response.schedules.add(schedule);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_InforMationColumnApi")) {
			com_cmall_newscenter_api_InforMationColumnApiResponse response = new com_cmall_newscenter_api_InforMationColumnApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			response.feeds=new ArrayList<FEED>();
			for (int i = 0; i < 10; i++) {
				FEED feed=getFeed();
				
				response.feeds.add(feed);
				// toJson runs after each of the ten adds. Each run overwrites jsonObject, so the
				// value that survives is the last one, holding all ten feeds. A failure on a later
				// pass leaves the previous, shorter serialization in place.
				try {
					jsonObject = response.toJson();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		else if(callback.getUrl().endsWith("com_cmall_newscenter_api_CommunityListActivityApi")){
			com_cmall_newscenter_api_CommunityListActivityApiResponse response=new com_cmall_newscenter_api_CommunityListActivityApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			response.activities=new ArrayList<ACTIVITY>();
			for(int i = 0;i<10;i++){
				 ACTIVITY activity=getActivity();
				 response.activities.add(activity);
			}
			
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		else if(callback.getUrl().endsWith("com_cmall_membercenter_api_ChangePassword")){
			com_cmall_membercenter_api_ChangePasswordResponse response=new com_cmall_membercenter_api_ChangePasswordResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(callback.getUrl().endsWith("com_cmall_systemcenter_api_MsgSend")){
			com_cmall_systemcenter_api_MsgSendResponse response=new com_cmall_systemcenter_api_MsgSendResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(callback.getUrl().endsWith("com_cmall_newscenter_api_UserChangeMobileApi")){
			com_cmall_systemcenter_api_MsgSendResponse response=new com_cmall_systemcenter_api_MsgSendResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_BrandProductInSaleApi")) {
			com_cmall_newscenter_api_BrandProductInSaleApiResponse response = new com_cmall_newscenter_api_BrandProductInSaleApiResponse();
			response.products = new ArrayList<SALE_PRODUCT>();
			for (int i = 0; i < 11; i++) {
				SALE_PRODUCT product = getSaleProduct();
				response.products.add(product);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_BrandCategoryApi")) {
			com_cmall_newscenter_api_BrandCategoryApiResponse response = new com_cmall_newscenter_api_BrandCategoryApiResponse();
			response.categories = new ArrayList<PRODUCT_CATEGORY>();
			for (int i = 0; i < 20; i++) {
				PRODUCT_CATEGORY category = new PRODUCT_CATEGORY();
				category.name="面膜"+i;
				category.icon=new PHOTO();
				category.icon.large="http://img3.douban.com/view/commodity_story/medium/public/p9820892.jpg";
				response.categories.add(category);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_SettingCheckUpdateApi")) {
			com_cmall_newscenter_api_SettingCheckUpdateApiResponse response = new com_cmall_newscenter_api_SettingCheckUpdateApiResponse();
			response.has_new=0;
			response.url = "itunes://";
			response.brief="新增XXX功能";
			response.version="2.0.0";
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_BrandProductOnTryApi")) {
			com_cmall_newscenter_api_BrandProductOnTryApiResponse response = new com_cmall_newscenter_api_BrandProductOnTryApiResponse();
			response.products = new ArrayList<TRIAL_PRODUCT>();
			for (int i = 0; i < 10; i++) {
				TRIAL_PRODUCT product = getTryProduct();
				response.products.add(product);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_SettingSwitchPushApi")) {
			com_cmall_newscenter_api_SettingSwitchPushApiResponse response = new com_cmall_newscenter_api_SettingSwitchPushApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		else if (callback.getUrl().endsWith("com_cmall_membercenter_api_UserLogin")) {
	       com_cmall_membercenter_api_UserLoginResponse response = new com_cmall_membercenter_api_UserLoginResponse();
	       response.resultCode = ENUM_ERROR_CODE.OK.value();
	       USER user = new USER();
			user.level = "";
			user.group = ENUM_USER_GROUP.ORGANIZER.value();
			user.nickname = "打不死的小强";
			PHOTO photo = new PHOTO();
			photo.thumb = "http://c.hiphotos.baidu.com/image/pic/item/5882b2b7d0a20cf4aba91ed874094b36acaf99f8.jpg";
			user.avatar = photo;
			user.gender = ENUM_USER_GENDER.MALE.value();
			user.score = 55527;
			response.user = user;
			try {
				jsonObject = response.toJson();
			} catch (JSONException e){
				e.printStackTrace();
			}

	    }
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_SettingFeedBackApi")) {
			com_cmall_newscenter_api_SettingFeedBackApiResponse response = new com_cmall_newscenter_api_SettingFeedBackApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_ActivityGetCommentApi")) {
			com_cmall_newscenter_api_ActivityGetCommentApiResponse response = new com_cmall_newscenter_api_ActivityGetCommentApiResponse();
			response.comments = new ArrayList<COMMENT>();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for (int i = 0; i < 10; i++) {
				COMMENT comment = new COMMENT();
				USER user = new USER();
				PHOTO photo = new PHOTO();
				photo.thumb = "http://p1.qqyou.com/touxiang/UploadPic/2012-6/4/2012060422170284672.jpg";
				user.avatar = photo;
				comment.user = user;
				comment.text = "嘉玲姐很漂亮啊~~~~";
				comment.created_at = "2月14日 00:00";
				comment.user.nickname="打不死的小强";
				response.comments.add(comment);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_AddressListApi")) {
			com_cmall_newscenter_api_AddressListApiResponse response = new com_cmall_newscenter_api_AddressListApiResponse();
			PAGED paged = new PAGED();
			paged.more = 1;
			response.paged = paged;
			
			response.address = new ArrayList<ADDRESS>();
			for (int i = 1; i <= 10; i ++) {
				ADDRESS addr = new ADDRESS();
				addr.id = i +"";
				// i - i is 0 on every pass, so is_default is 0 for all ten addresses.
				addr.is_default = i - i;
				addr.name = "李明";
				addr.mobile = "13800000001";
				addr.zipcode = "100000";
				addr.province = "北京市";
				addr.city = "丰台区";
				addr.county = "大红门";
				addr.street = "示例路1号楼1单元101";
				
				response.address.add(addr);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_AddressSelectApi")) {
			com_cmall_newscenter_api_AddressSelectApiResponse response = new com_cmall_newscenter_api_AddressSelectApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_AddressAddApi")) {
			com_cmall_newscenter_api_AddressAddApiResponse response = new com_cmall_newscenter_api_AddressAddApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_AddressUpateApi")) {
			com_cmall_newscenter_api_AddressUpateApiResponse response = new com_cmall_newscenter_api_AddressUpateApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_AddressDeleteApi")) {
			com_cmall_newscenter_api_AddressDeleteApiResponse response = new com_cmall_newscenter_api_AddressDeleteApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_OrderListPaidApi")) {
			com_cmall_newscenter_api_OrderListPaidApiResponse response = new com_cmall_newscenter_api_OrderListPaidApiResponse();
			ArrayList<SALE_ORDER> orders = new ArrayList<SALE_ORDER>();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for(int i = 0; i < 5; i ++) {
				SALE_ORDER order = new SALE_ORDER();
				order.order_id = "78274";
				order.state = ENUM_ORDER_STATE.DELIVERED.value();
				order.total = "￥77878.00";
				ArrayList<SALE_PRODUCT_GROUP> products = new ArrayList<SALE_PRODUCT_GROUP>();
				for(int j = 0; j < 3; j ++) {
					SALE_PRODUCT_GROUP group = new SALE_PRODUCT_GROUP();
					group.amount = 5;
					group.product = getSaleProduct();
					// These two order fields are set again on each of the three inner passes with
					// the same values, so the result is the same as assigning them once per order.
					order.create_time = "2014年05月15日 10:01";
					order.order_description = "海百合欢颜凝析面膜";
					products.add(group);
				}
				order.products = products;
				
				orders.add(order);
			}
			response.orders = orders;
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_OrderListTrialApi")) {
			com_cmall_newscenter_api_OrderListTrialApiResponse response = new com_cmall_newscenter_api_OrderListTrialApiResponse();
			ArrayList<TRIAL_ORDER> orders = new ArrayList<TRIAL_ORDER>();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for(int i = 0; i < 5; i ++) {
				TRIAL_ORDER order = new TRIAL_ORDER();
				order.order_id = "78274";
				order.state = ENUM_ORDER_STATE.DELIVERED.value();
				order.total = 10000.0;
				order.create_time = "2014年05月15日 10:01";
				order.order_description = "海百合欢颜凝析面膜";
				ArrayList<TRIAL_PRODUCT_GROUP> products = new ArrayList<TRIAL_PRODUCT_GROUP>();
				for(int j = 0; j < 3; j ++) {
					TRIAL_PRODUCT_GROUP group = new TRIAL_PRODUCT_GROUP();
					group.amount = 5;
					group.product = getTryProduct();
					products.add(group);
				}
				order.products = products;
				
				orders.add(order);
			}
			response.orders = orders;
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		else if (callback.getUrl().endsWith("com_cmall_membercenter_api_GetMemberInfo")) {
			com_cmall_membercenter_api_GetMemberInfoResponse response = new com_cmall_membercenter_api_GetMemberInfoResponse();
			USER user = new USER();
			PHOTO photo = new PHOTO();
			photo.thumb = "http://t11.baidu.com/it/u=2116557139,3379630133&fm=56";
			user.avatar = photo;
			user.nickname = "逍遥妃"; 
			user.gender = ENUM_USER_GENDER.MALE.value();

			user.mobile = "13800000002";
			user.score = 5000;
			user.level = "";
			// score is assigned twice. This later value, 103, is the one that gets serialized, and
			// the earlier 5000 is lost.
			user.score = 103;
			user.score_unit = "关联了公社";
			
			
			response.resultCode=ENUM_ERROR_CODE.OK.value();
			response.user = user;
			try {
				jsonObject = response.toJson();
			} catch (Exception e){}

		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_UserChangeAvatarApi")) {
			com_cmall_newscenter_api_UserChangeAvatarApiResponse response = new com_cmall_newscenter_api_UserChangeAvatarApiResponse();
			try {
				jsonObject = response.toJson();
			} catch (Exception e){}

		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_UserListScoreApi")) {
			com_cmall_newscenter_api_UserListScoreApiResponse response = new com_cmall_newscenter_api_UserListScoreApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for(int i = 0; i < 10; i ++) {
				SCORE_HISTORY history = new SCORE_HISTORY();
				history.score = "+88";
				history.action = "评价";
				history.created_at = "2014-04-21";
				history.target = "海百合欢宴凝析面膜，倾听肌肤的呼吸，体贴心情翩然变换";
				response.history.add(history);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_MessageSystemApi")) {
			com_cmall_newscenter_api_MessageSystemApiResponse response = new com_cmall_newscenter_api_MessageSystemApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for (int i = 0 ; i < 10; i ++) {
				SYSTEM_MESSAGE message = new SYSTEM_MESSAGE();
				message.text = "用户您好，我们发现您在微博中提到“刘嘉玲”,刘嘉玲@刘嘉玲已经开通了微博，您可以关注TA（们）了解TA（们）的最新动态。";
				message.link = "http://www.baidu.com";
				message.read = 0;
				message.created_at = "2014年04月21日 10:0" + i;
				message.id = i + "";
				response.messages.add(message);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_MessageReplyApi")) {
			com_cmall_newscenter_api_MessageReplyApiResponse response = new com_cmall_newscenter_api_MessageReplyApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for (int i = 0 ; i < 10; i ++) {
				REPLY_MESSAGE message = new REPLY_MESSAGE();
				message.text = "你不是爱上了吧？";
				message.read = 0;
				message.created_at = "2014年04月21日 10:0" + i;
				message.id = i + "";
				USER user = new USER();
				user.nickname = "小蜻蜓";
				message.user = user;
				USER reply = new USER();
				reply.nickname = "逍遥妃";
				message.reply = reply;
				message.orig_comment = "这么好，我也像买来试试看！";
				response.messages.add(message);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_MessageUnReadApi")) {
			com_cmall_newscenter_api_MessageUnReadApiResponse response = new com_cmall_newscenter_api_MessageUnReadApiResponse();
			response.count = 14;
			response.resultCode = ENUM_ERROR_CODE.OK.value();
		
			try {
				jsonObject = response.toJson();
			} catch (Exception e) {			
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_UserListFavApi")) {
			com_cmall_newscenter_api_UserListFavApiResponse response = new com_cmall_newscenter_api_UserListFavApiResponse();
			response.feeds = new ArrayList<FEED>();
			FEED feed_web = getFeed();
			feed_web.link="www.mop.com";
			feed_web.id="1";
			response.feeds.add(feed_web);
			for (int i = 0; i < 10; i++) {
				FEED feed = getFeed();

				response.feeds.add(feed);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_UserListActivityApi")) {
			com_cmall_newscenter_api_UserListActivityApiResponse response = new com_cmall_newscenter_api_UserListActivityApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			response.activities = new ArrayList<ACTIVITY>();			
			for (int i=0;i<10;i++)
			{
				ACTIVITY msg = getActivity();
				response.activities.add(msg);
			}
			
				try {
					jsonObject = response.toJson();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}else if (callback.getUrl().endsWith("com_cmall_newscenter_api_UserPostActivityTableApi")) {
			com_cmall_newscenter_api_UserPostActivityTableApiResponse response = new com_cmall_newscenter_api_UserPostActivityTableApiResponse ();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			response.activities = new ArrayList<ACTIVITY>();			
			for (int i=0;i<10;i++)
			{
				ACTIVITY msg = getActivity();
				response.activities.add(msg);
			}
			
				try {
					jsonObject = response.toJson();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_MessageReadApi")) {
			com_cmall_newscenter_api_MessageReadApiResponse response = new com_cmall_newscenter_api_MessageReadApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_MessageApplyApi")) {
			com_cmall_newscenter_api_MessageApplyApiResponse response = new com_cmall_newscenter_api_MessageApplyApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for (int i = 0 ; i < 10; i ++) {
				APPLY_MESSAGE message = new APPLY_MESSAGE();
				message.text = "嘉玲粉丝上海粉丝见面会";
				message.read = 0;
				message.created_at = "2014年04月21日 10:0" + i;
				message.id = i + "";
				message.apply_count = 500;
				message.activity_message_type = ENUM_ACTIVITY_MESSAGE_TYPE.ACTIVITY_APPLY_MESSAGE.value();
				response.messages.add(message);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (callback.getUrl().endsWith("com_cmall_newscenter_api_ActivityApplyApi")) {
			com_cmall_newscenter_api_ActivityApplyApiResponse response = new com_cmall_newscenter_api_ActivityApplyApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			for (int i = 0 ; i < 10; i ++) {
				APPLY_USER user = new APPLY_USER();
				user.apply_time = "2014年05月15日 10:01";
				user.mobile = "13800000003";
				user.nickname = "逍遥妃";
				PAGED paged = new PAGED();
				paged.more = 1;
				response.paged = paged;
				response.users.add(user);
			}
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_newscenter_api_OrderAddressApi")) {
			com_cmall_newscenter_api_OrderAddressApiResponse response = new com_cmall_newscenter_api_OrderAddressApiResponse();
			response.resultCode = ENUM_ERROR_CODE.OK.value();
			ADDRESS address = new ADDRESS();
			address.city = "北京市";
			address.county = "朝阳区";
			address.street = "示例大厦A座1001";
			address.mobile = "13800000004";
			response.address = address;
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (callback.getUrl().endsWith("com_cmall_membercenter_api_UserReginster")) {
			com_cmall_membercenter_api_UserReginsterResponse response = new com_cmall_membercenter_api_UserReginsterResponse();
			response.resultCode = new Long(969905924);
			USER user = new USER();
			user.level = "";
			user.group = ENUM_USER_GROUP.ORGANIZER.value();
			user.nickname = "打不死的小强";
			PHOTO photo = new PHOTO();
			photo.thumb = "http://c.hiphotos.baidu.com/image/pic/item/5882b2b7d0a20cf4aba91ed874094b36acaf99f8.jpg";
			user.avatar = photo;
			user.gender = ENUM_USER_GENDER.MALE.value();
			user.score = 55527;
			response.user = user;
			try {
				jsonObject = response.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		// Every path ends here, matched or not. The text form is stored on the callback first,
		// then the callback is invoked with the URL, the same JSONObject and the callback's
		// status. The cast makes it a runtime requirement that the callback is a BeeCallback,
		// otherwise a ClassCastException is thrown after result has been set.
		callback.result = jsonObject.toString();

		((BeeCallback) callback).callback(callback.getUrl(), jsonObject, callback.getStatus());
	}

	/**
	 * Builds one sample activity with fixed counts: 100 comments, 50 shares, 50 favourites and 200
	 * likes. The flags are shared and faved 1, liked and commented 0, can_join 1. The activity
	 * also has a fixed author nickname, title, text and a named location with latitude and
	 * longitude. Each call returns new objects with identical values, so callers that add ten of
	 * them get ten equal entries.
	 */
	private static ACTIVITY getActivity() {
		ACTIVITY activity=new ACTIVITY();
		PHOTO cover=new PHOTO();
		cover.thumb="http://img3.douban.com/view/commodity_story/medium/public/p9820892.jpg";
		activity.comment_count=100;
		activity.shared=1;
		activity.share_count=50;
		USER user=new USER();
		user.nickname="打不死的小强~~";
		activity.user=user;
		activity.commented=0;
		activity.can_join=1;
		activity.fav_count=50;
		activity.faved=1;
		activity.created_at="2014年05月15日 10:01";
		activity.level="";
		activity.like_count=200;
		activity.liked=0;
		activity.text="6月23日在北京三里屯发起以嘉玲名义的爱心公益活动你好，为帮助青少年";
		activity.title="140623刘嘉玲公益活动";
		LOCATION location=new LOCATION();
		location.name="呼和浩特";
		location.lat=(double) 40.828319;
		location.lon=(double) 111.660351;
		activity.location=location;
		return activity;
	}

	/**
	 * Builds one sample sale product with four 100 by 100 photos, equal sale and original prices
	 * of 10000.0, fixed intro and title text, detail and parameter links, a discount string, fav
	 * and repo counts of 100, and a two-line reason. The discount text is a fixed string, not
	 * derived from the two prices. The product list branch and every paid order group call this.
	 */
	public static SALE_PRODUCT getSaleProduct() {
		SALE_PRODUCT product = new SALE_PRODUCT();
		product.photos=new ArrayList<PHOTO>();
		for(int i=0;i<4;i++){
			PHOTO photo=new PHOTO();
			photo.large="http://imglf2.ph.126.net/uqcYlG2kLpKu8p2phM3jmg==/3672404021244367250.jpg";
			photo.thumb="http://imglf2.ph.126.net/uqcYlG2kLpKu8p2phM3jmg==/3672404021244367250.jpg";
			photo.height=100;
			photo.width=100;
			product.photos.add(photo);
		}
		product.sale_price=10000.0;
		product.orig_price = 10000.0;
		product.intro="海百合焕颜凝哲面膜焕颜新生，莹靓美肌";
		product.title="海百合焕颜凝哲面膜焕颜新生，莹靓美肌";
		product.detail_url="http://m.douban.com/";
		product.param_url="http://m.baidu.com/";
		product.discount="9.5折";
		product.fav_count=100;
		product.repo_count=100;
		product.reason ="推荐理由: \n" +
				" 月销量10000，焕颜新生、莹靓美肌";
		return product;
	}
	
	/**
	 * Builds one sample trial product with the same four photos and texts as getSaleProduct, a
	 * trial price of 1000.0, a fixed expiry string and a repo count of 100. It leaves fav_count
	 * and discount unset. The trial product list and every trial order group call this.
	 */
	public static TRIAL_PRODUCT getTryProduct() {
		TRIAL_PRODUCT product = new TRIAL_PRODUCT();
		
		product.photos=new ArrayList<PHOTO>();
		for(int i=0;i<4;i++){
			PHOTO photo=new PHOTO();
			photo.large="http://imglf2.ph.126.net/uqcYlG2kLpKu8p2phM3jmg==/3672404021244367250.jpg";
			photo.thumb="http://imglf2.ph.126.net/uqcYlG2kLpKu8p2phM3jmg==/3672404021244367250.jpg";
			photo.height=100;
			photo.width=100;
			product.photos.add(photo);
		}
		product.trial_price = 1000.0;
		product.trial_expires = "2014/08/02 21:51:22";
		
		product.intro="海百合焕颜凝哲面膜焕颜新生，莹靓美肌";
		product.title="海百合焕颜凝哲面膜焕颜新生，莹靓美肌";
		product.detail_url="http://m.douban.com/";
		product.param_url="http://m.baidu.com/";
		product.repo_count = 100;
		
		product.reason ="推荐理由: \n" +
				" 月销量10000，焕颜新生、莹靓美肌";
		

		return product;
	}
	/**
	 * Builds one sample feed with every count set to 10 and id "1", so every generated feed shares
	 * the id that some callers also assign by hand to their first entry. The photos list is always
	 * created, but it is only filled in the photo case.
	 */
	public static FEED getFeed() {
		FEED feed = new FEED();
		feed.comment_count = 10;
		feed.commented = 10;
		feed.created_at = "2014年05月15日";
		feed.fav_count = 10;
		feed.like_count = 10;
		feed.text = "长项链搭配小吊带，宽手镯镶嵌珍珠点缀，手绳混搭，流行大型项链，套环戒指";
		feed.title = "型人示范潮流点睛饰物如何点缀着装搭出亮点";
		feed.photos=new ArrayList<PHOTO>();
		feed.id="1";
		// randomly returns either a photo feed or a video feed
		if(Math.random()*10>5){
			for (int j = 0; j < 4; j++) {
				PHOTO photo = new PHOTO();
				photo.large = "http://img3.douban.com/view/photo/photo/public/p1600363425.jpg";
		
				photo.height = 100;
				photo.width = 100;
				feed.photos.add(photo);
			}
		}
		else{
			feed.videos=new ArrayList<VIDEO>();
			for (int j = 0; j < 4; j++) {
				VIDEO video=new VIDEO();
				video.cover="http://img3.douban.com/view/photo/photo/public/p1600363425.jpg";
				video.hd_url="http://203.0.113.10/data/video/2014/07/15/fd7007ca260c2efc12d73914b731adb353c4fe6cc0d5d.mp4";
				feed.videos.add(video);
			}
		}
		return feed;
	}
}
