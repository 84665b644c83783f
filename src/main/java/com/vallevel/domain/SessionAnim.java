/*
 * Holds a session's feedback media: image and audio URLs for correct and incorrect answers, an
 * optional AnimAsset for each, and file names derived from them. Each FileName getter passes its
 * URL to getAnimFileName together with a fallback made from sessionId and a fixed name. A file is
 * therefore named after the last UUID found in its URL, or else after the session.
 */
package com.vallevel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionAnim implements Serializable {

	public static final String Default_File_Suffix_Image = "gif";
	public static final String Default_File_Name_Image_Correct = "correctImage";
	public static final String Default_File_Name_Image_InCorrect = "inCorrectImage";

	public static final String Default_File_Suffix_Audio = "mp3";
	public static final String Default_File_Name_Audio_Correct = "correctAudio";
	public static final String Default_File_Name_Audio_InCorrect = "inCorrectAudio";

	/**
	 * Used here only to build the fallback file names.
	 */
	private String sessionId;
	private AnimAsset correctImageProperty;
	private AnimAsset correctAudioProperty;
	private AnimAsset inCorrectImageProperty;
	private AnimAsset inCorrectAudioProperty;

	/**
	 * Serializable so that a SessionAnim holding these assets can itself be serialized, since Java
	 * serialization needs every non-transient field's object to be serializable.
	 */
	public static class AnimAsset implements Serializable {
		private String url;
		private String path;
		private String name;
		private boolean cached = false;

		/**
		 * Parameter order is name, path, url, which differs from the field order.
		 */
		public AnimAsset(String name, String path, String url) {

			this.url = url;
			this.cached = false;
			if (!cached)
				this.path = path;
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public String getPath() {
			return path;
		}

		public String getName() {
			return name;
		}

		public boolean isCached() {
			return cached;
		}
	}

	/**
	 * Empty defaults make getAnimFileName return the fallback name until a setter stores a URL; a
	 * null from a setter has the same effect.
	 */
	private String correctImage = "";
	private String correctAudio = "";
	private String inCorrectImage = "";
	private String inCorrectAudio = "";

	public String getAnimFileName(String url, String defaultName) {

		List<String> ids = new ArrayList<String>();

		// Ignore if url is null or empty
		if (url != null && !url.equals("")) {
			// Every path segment is tried, so a UUID earlier in the path is used when the file
			// segment is not one, and a later UUID segment overrides an earlier one.
			String arr[] = url.split("/");
			for (String item : arr) {
				// UUID.fromString throws on non-UUID text, which the catch turns into a skip. The
				// stored value is the UUID's toString form, so uppercase hex comes back lowercase.
				try {
					// Only the text from the last dot on is cut, so "<uuid>.gif" yields the bare
					// UUID.
					int index = item.lastIndexOf(".");
					if (index >= 0) {
						item = item.substring(0, index);
					}
					// ignore if string is not a UUID
					ids.add(UUID.fromString(item).toString());
				} catch (Exception e) {
					// skipped non uuid
				}
			}
		}

		// Use the last UUID path segment as file name; otherwise use the
		// default name
		return ids.size() > 0 ? ids.get(ids.size() - 1) : defaultName;
	}

	public String getCorrectAudio() {
		return correctAudio;
	}

	public String getCorrectAudioFileName() {
		// With sessionId "s1" and no UUID in the URL the result is "s1_correctAudio". A null
		// sessionId gives "null_correctAudio", because string concatenation writes null as "null".
		return getAnimFileName(correctAudio, sessionId + "_"
				+ Default_File_Name_Audio_Correct);
	}

	public AnimAsset getCorrectAudioProperty() {
		return correctAudioProperty;
	}

	public String getCorrectImage() {
		return correctImage;
	}

	public String getCorrectImageFileName() {
		return getAnimFileName(correctImage, sessionId + "_"
				+ Default_File_Name_Image_Correct);
	}

	public AnimAsset getCorrectImageProperty() {
		return correctImageProperty;
	}

	public String getInCorrectAudio() {
		return inCorrectAudio;
	}

	public String getInCorrectAudioFileName() {
		return getAnimFileName(inCorrectAudio, sessionId + "_"
				+ Default_File_Name_Audio_InCorrect);
	}

	public AnimAsset getInCorrectAudioProperty() {
		return inCorrectAudioProperty;
	}

	public String getInCorrectImage() {
		return inCorrectImage;
	}

	public String getInCorrectImageFileName() {
		return getAnimFileName(inCorrectImage, sessionId + "_"
				+ Default_File_Name_Image_InCorrect);
	}

	public AnimAsset getInCorrectImageProperty() {
		return inCorrectImageProperty;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCorrectAudio(String correctAudio) {
		this.correctAudio = correctAudio;
	}

	public void setCorrectAudioProperty(AnimAsset correctAudioProperty) {
		this.correctAudioProperty = correctAudioProperty;
	}

	public void setCorrectImage(String correctImage) {
		this.correctImage = correctImage;
	}

	public void setCorrectImageProperty(AnimAsset correctImageProperty) {
		this.correctImageProperty = correctImageProperty;
	}

	public void setInCorrectAudio(String inCorrectAudio) {
		this.inCorrectAudio = inCorrectAudio;
	}

	public void setInCorrectAudioProperty(AnimAsset inCorrectAudioProperty) {
		this.inCorrectAudioProperty = inCorrectAudioProperty;
	}

	public void setInCorrectImage(String inCorrectImage) {
		this.inCorrectImage = inCorrectImage;
	}

	public void setInCorrectImageProperty(AnimAsset inCorrectImageProperty) {
		this.inCorrectImageProperty = inCorrectImageProperty;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
