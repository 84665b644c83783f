/*
 * Carries a course book's shared data (title, author, colour, image and ids) read from JSON via
 * @Expose fields, plus local download state and a generated uuId. The text getters turn null into
 * "" and store it. The static setBackground paints an ImageView with a colour and then loads an
 * image through the application's image loader. The instance overloads pass this book's own colour
 * and image to it.
 */
package com.vallevel.domain;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.google.gson.annotations.Expose;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.UUID;

public class CourseBookBaseResponse implements Serializable {

	@Expose
	protected String title;
	@Expose
	protected String subTitle;
	@Expose
	protected String author;
	@Expose
	protected String image;
	@Expose
	protected String color;
	@Expose
	protected String description;
	@Expose
	protected String id;
	@Expose
	protected String logoMark;
	@Expose
	protected String ownerId;

	protected boolean isDownloaded = false;
	protected String uuId;

	public CourseBookBaseResponse() {

	}

	/**
	 * Fields are copied by direct access. uuId is not copied, so the new object draws its own on
	 * its first getUuId call.
	 */
	public CourseBookBaseResponse(CourseBookSimpleResponse response) {
		this.title = response.title;
		this.author = response.author;
		this.image = response.image;
		this.color = response.color;
		this.description = response.description;
		this.id = response.id;
		this.logoMark = response.logoMark;
		this.ownerId = response.ownerId;
		this.isDownloaded = response.isDownloaded;
	}

	/**
	 * Same as the six-argument form with isShowImages false.
	 */
	public static void setBackground(ImageView bgView, int width, String color,
			String image, boolean isUserSetting) {
		setBackground(bgView, width, color, image, isUserSetting, false);
	}

	public static void setBackground(ImageView bgView, int width, String color,
			String image, boolean isUserSetting, boolean isShowImages) {
		// A null view makes the whole call do nothing.
		if (bgView != null) {

			// Color.parseColor throws on a missing or unparsable color string, so the background
			// then falls back to transparent.
			int bgColor = Color.TRANSPARENT;
			try {
				bgColor = Color.parseColor(color);
			} catch (RuntimeException e) {
			}
			bgView.setBackgroundColor(bgColor);
			// Every non-null view gets this empty-URI call, even when the method returns right
			// after it.
			EQLApplication.getInstance2().getImageLoader2().displayImage("",
					bgView);

			// With isUserSetting true, or with no image, the view keeps only the parsed colour.
			if (isUserSetting || image == null || "".equals(image)) {
				return;
			}

			String url = image;

			// Any query string is dropped before the height is added, e.g. "covers/a.png?v=3" with
			// width 300 becomes "covers/a.png?height=300" before AppUtils.appendEqlToken receives
			// it.
			if (url.indexOf("?") >= 0) {
				url = url.substring(0, url.indexOf("?"));
			}

			// A width of 0 or less adds no size parameter. Note that the width argument is sent as
			// height.
			if (width > 0)
				url += "?height=" + width;

			ImageLoadingListener callback = new ImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// After a successful load the colour background is replaced by opaque white
					// (ARGB with full alpha).
					view.setBackgroundColor(0xffffffff);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}
			};
			EQLApplication
					.getInstance2()
					.getImageLoader2()
					.displayImage(AppUtils.appendEqlToken(url), bgView,
							callback);
		}
	}

	public String getAuthor() {
		// Null is replaced by "" and stored, so every later read sees "" too.
		return author == null ? (author = "") : author;
	}

	public String getColor() {
		return color;
	}

	public String getDescription() {
		return description == null ? (description = "") : description;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getLogoMark() {
		return logoMark;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getSubTitle() {
		return subTitle == null ? (subTitle = "") : subTitle;
	}

	public String getTitle() {
		return title == null ? (title = "") : title;
	}

	public String getUuId() {
		if (uuId == null) {
			uuId = UUID.randomUUID().toString();
		}
		return uuId;
	}

	/**
	 * Uses the same null-or-empty test that setBackground applies before loading.
	 */
	public boolean hasImage() {
		if (image != null && !"".equals(image)) {
			return true;
		}
		return false;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBackground(ImageView bgView, int width, boolean isUserSetting) {
		setBackground(bgView, width, getColor(), getImage(), isUserSetting);
	}

	public void setBackground(ImageView bgView, int width,

	boolean isUserSetting, boolean isShowImages) {
		setBackground(bgView, width, getColor(), getImage(), isUserSetting,
				isShowImages);
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLogoMark(String logoMark) {
		this.logoMark = logoMark;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
