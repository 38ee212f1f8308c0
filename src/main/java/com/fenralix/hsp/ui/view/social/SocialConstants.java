package com.fenralix.hsp.ui.view.social;

public class SocialConstants {
	
	
   /**
    * Bundle key under which a following list is passed between screens.
    */
   public static final String SOCIAL_FOLLOWINGLIST_BUNDLE_KEY = "followinglist";
   /**
    * List type values telling the member's own friends apart from recommended members.
    */
   public static final int SOCIAL_FOLLOWING_MY_FRIEND_LIST = 1;
   public static final int SOCIAL_FOLLOWING_RECOMMEND_LIST = 2;
   
   //멤버 최대 관계 수
   //차단리스트 최대수
   public static final int SOCIAL_MAX_LIST_COUNT = 500;
   public static final int SOCIAL_MAX_BOLCKLIST_COUNT = 500;
   public static final int SOCIAL_PAGE_LIST_COUNT = 25;
   //more 또는 추천친구 등록 표시
   public static final int SOCIAL_PAGE_LIST_MORE_COUNT = SOCIAL_PAGE_LIST_COUNT + 1;
   //검색어 최대 길이
   public static final int SOCIAL_MAX_SEARCH_INPUT_BYTE = 50;
   
   public static final int SOCIAL_MAX_NICKNAME_SEARCH_COUNT = 100; 
}
