/*
 * Holder for Website, a Parcelable with four string fields. writeToParcel and the Parcel
 * constructor use the same order: id, title, description, offline_remark. A new field must be
 * added at the same place in both, or the values read back shift.
 */
package com.bravirel.cccredit.loaction;

import android.os.Parcel;
import android.os.Parcelable;

public class WebsiteInfo {
	public static class Website implements Parcelable{
		public String id;   //网点编号(服务商ID)
		public String title; //名称
		public String description; //描述
		public String offline_remark; //提交网点备注

		/**
		 * Only reached through CREATOR; reads the fields in the order writeToParcel wrote them.
		 */
		protected Website(Parcel in) {
			id = in.readString();
			title = in.readString();
			description = in.readString();
			offline_remark = in.readString();
		}

		public static final Creator<Website> CREATOR = new Creator<Website>() {
			@Override
			public Website createFromParcel(Parcel in) {
				return new Website(in);
			}

			@Override
			public Website[] newArray(int size) {
				return new Website[size];
			}
		};

		@Override
		public int describeContents() {
			// 0 because the parcel holds only strings, no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(title);
			dest.writeString(description);
			dest.writeString(offline_remark);
		}
	}
}
