/*
 * Has only public fields and no methods, so values arrive only through direct assignment or
 * field-based mapping; a field absent from the source stays 0 for ints and null for strings.
 */
package com.obsavel.videodownload.mvp.model.bean;

/**
 * 应用配置服务器返回的实体bean
 */
public class ConfigResponse {

  public int retCode;
  public String retMsg;
  public int guideType;
  public String cacheCode;
  public String ordinaryWeek;
  public String ordinaryMonth;
  public String ordinaryYear;
  public String ordinaryForever;
  public String subscribeCancelOne;
  public String subscribeCancelTwo;
  public String trialCancelOne;
  public String trialCancelTwo;
  public String historySubscribeCancelOne;
  public String historySubscribeCancelTwo;

  public int subscribe_config_status;
  public String newuserPromotionMonth;
  public String newuserPromotionYear;
  public String newuserPromotionForever;
}
