/*
 * Result of checking a stored video address: whether the entry should be deleted, which source and
 * origin id it came from, and the newest play URL found. It stands alone and has none of the
 * request base fields.
 */
package com.obsavel.videodownload.VsCommunity.entity;

/**
 * 视频地址信息
 */
public class CheckVideoUrlResultParam {
	/**
	 * 是否需要删除
	 */
	public boolean isNeedDelete;
	/**
	 * origin来源的id
	 */
	public String originId;
	/**
	 * 来源的名称
	 */
	public String SourceFrom;
	/**
	 * 检查到的最新地址
	 */
	public String latestPlayUrl;

	public String getLatestPlayUrl() {
		return latestPlayUrl;
	}

	public String getOriginId() {
		return originId;
	}

	public String getSourceFrom() {
		return SourceFrom;
	}

	/**
	 * Getter isNeedDelete and setter setNeedDelete both name the bean property needDelete, not the
	 * field name.
	 */
	public boolean isNeedDelete() {
		return isNeedDelete;
	}

	public void setLatestPlayUrl(String latestPlayUrl) {
		this.latestPlayUrl = latestPlayUrl;
	}

	public void setNeedDelete(boolean isNeedDelete) {
		this.isNeedDelete = isNeedDelete;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	/**
	 * The parameter differs from the field SourceFrom only in case, so the plain assignment writes
	 * the field.
	 */
	public void setSourceFrom(String sourceFrom) {
		SourceFrom = sourceFrom;
	}

}
