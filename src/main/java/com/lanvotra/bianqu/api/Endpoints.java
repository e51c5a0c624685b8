/*
 * Holds the relative request paths that the api classes pass to Bianqu.sendRequest, plus two base
 * addresses. Every member is a public static String and none is final. Any code can reassign a
 * path or base address at runtime, and every later request that reads that field sees the new
 * value.
 */
package com.lanvotra.bianqu.api;

public class Endpoints {
	/**
	 * Primary base address, an HTTPS URL with no trailing slash. Every path below starts with '/',
	 * so plain concatenation of base and path gives exactly one slash between them.
	 */
	public static String baseUrl = "https://www.app-server.example";
	/**
	 * Same host as baseUrl; the only difference is the http scheme.
	 */
	public static String backupBaseUrl = "http://www.app-server.example";
	// version
	public static String checkUpdate = "/version/check-update";
	// help
	public static String helpList = "/help/get-help-list";
	// feed and word
	public static String feeds = "/feed/get-feeds";
	public static String myFeeds = "/feed/get-my-feeds";
	public static String word = "/word/get-word";
	public static String wordDetail = "/word/get-word-detail";
	public static String addWord = "/word/add-word";
	public static String addPhoto = "/feed/add-photo";
	public static String deleteWord = "/word/delete-word";
	/**
	 * Shared by FeedApi.deletePhoto and PhotoApi.deleteUserPhoto, which send different parameter
	 * sets to this one path: photoId alone, or userId with photoId.
	 */
	public static String deletePhoto = "/feed/delete-photo";
	public static String replyToPhoto = "/reply/reply-to-photo";
	public static String replyToWord = "/reply/reply-to-word";
	public static String choosePhoto = "/feed/choose-photo";
	// reply
	public static String replyList = "/reply/get-reply-list";
	public static String deleteReply = "/reply/delete-reply";
	// like
	public static String addLike = "/like/add-like";
	public static String addLikeToReply = "/like/add-like-to-reply";
	// report
	public static String addReport = "/report/add-report";
	// user
	public static String register = "/user/register";
	public static String loginPath = "/user/login";
	public static String thirdPartyLogin = "/user/sign-using-third-party";
	public static String modifyPassword = "/user/modify-password";
	// profile
	public static String profile = "/profile/get";
	public static String basicProfile = "/profile/get-basic";
	public static String setName = "/profile/set-name";
	public static String setGender = "/profile/set-gender";
	public static String setBirthday = "/profile/set-birthday";
	public static String setHeight = "/profile/set-height";
	public static String setSchool = "/profile/set-school";
	public static String setCity = "/profile/set-city";
	public static String setRequest = "/profile/set-request";
	public static String setDescription = "/profile/set-description";
	// area
	public static String provinces = "/area/get-provinces";
	public static String cities = "/area/get-cities";
	public static String counties = "/area/get-counties";
	// school
	public static String schools = "/school/get-schools";
	// photo
	public static String photos = "/photo/get-photos";
	public static String upload = "/photo/upload";
	/**
	 * Sits under /user/ although it is grouped with the photo paths; UserApi.setAvatar posts a url
	 * parameter to it.
	 */
	public static String setAvatar = "/user/set-avatar";
	/**
	 * Unlike the other paths, this segment is camelCase; the request goes to this exact string, so
	 * keep its spelling.
	 */
	public static String setAvatarBySelecting = "/photo/setAvatarBySelecting";
	// recommend
	public static String recommend = "/recommendation/recommend";
	public static String setRelationship = "/relation/set-relationship";
	public static String getRelationship = "/relation/get-relationship";
	public static String chatList = "/chat/chat-list";
	public static String signUpload = "/photo/sign-upload";
	public static String checkProfile = "/profile/check";
	// message
	public static String pushMessage = "/chat/push-message";
	public static String reportUser = "/report/report-user";
	public static String checkMessage = "/message/check-message";
	public static String chatPhotos = "/message/get-chat-photos";
	public static String readMessage = "/message/read-message";

}
