/*
 * Parcelable creator that rebuilds a FileTraversal from a parcel. It reads the folder name and
 * then the image path list, so the writing side must write them in that order.
 */
package com.telvolia.texiao.view.localfileimg;

import android.os.Parcel;
import android.os.Parcelable;

class FileTraversalCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}
	
	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	public FileTraversal[] createArray(int size){
		return null;
	}
	public FileTraversal readFromParcel(Parcel p){
		FileTraversal f=new FileTraversal();
		f.folderName=p.readString();
		f.imagePaths=p.readArrayList(FileTraversal.class.getClassLoader());
		return f;
		
	}
}
