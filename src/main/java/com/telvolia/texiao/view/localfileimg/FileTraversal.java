/*
 * Parcelable holder for one image folder's name and its image paths. writeToParcel writes the name
 * first and the path list second, so the reading side in FileTraversalCreator has to take them
 * back in that same order.
 */
package com.telvolia.texiao.view.localfileimg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder: its name and the paths of its images.
 */
public class FileTraversal implements Parcelable {

	public static final Parcelable.Creator CREATOR = new FileTraversalCreator();

	public String folderName;
	public List<String> imagePaths = new ArrayList<String>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(folderName);
		dest.writeList(imagePaths);
	}
}
