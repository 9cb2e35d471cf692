/*
 * Converts lists of media model objects to and from JSON text using org.json. On the write side,
 * toJson picks a writer by an integer type code. Each writer casts every list element to one model
 * class, copies its getters into a JSONObject, and collects the objects in an array under
 * "templatearray". parseList reverses this with matching per-type parsers and appends what it
 * builds to the caller's list. serialize and parseItem handle one template or template detail with
 * no wrapper, while parseVideos reads a separate "videos" layout with its own key names. The small
 * get and put helpers absorb JSONException, so missing keys become null, -1 or empty lists instead
 * of errors.
 */
package com.telvolia.json;

import com.b.log.LogUtil;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.ContentItemModel;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.PictureModel;
import com.telvolia.media.project.ShareVideoModel;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.media.project.TemplateSummaryModel;
import com.telvolia.media.project.VideoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and there are no fields, so calls share no state and need no particular
 * order.
 */
public class TemplateJsonCodec {
	
	// Parsed items are added to list; the return value is always null.
	public static Object parseVideos(List<MediaItem> list,String json,int type){
		// Malformed JSON is printed and leaves map null, so the method returns before touching
		// list.
		JSONObject map = null;
		try {
			map = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(map == null)
			return null;
		// Unlike parseList, items come from a "videos" array; a missing or non-array value makes
		// getArray return null and the list stays as it was.
		JSONArray array = getArray(map,"videos");
		if(array == null)
			return null;
		int count = array.length();
		for(int i = 0;i<count;i++){
			JSONObject itmeMap = null;
			try {
				itmeMap = array.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The first element that is not a JSON object ends the whole parse; items already
			// appended stay in list, so the caller can get a partial result with no signal.
			if(itmeMap == null)
				return null;
			// parseShareVideo always builds a new model, so every object element is appended.
			Object  item = parseShareVideo(itmeMap);
			if(item != null)
				list.add((MediaItem)item);
		}
		return null;
	}
	
	/**
	 * Reads the keys title, id, state and link, which differ from the keys writeVideo emits, so
	 * JSON written by toJson with type 2 has to be read back through parseList. A missing key
	 * leaves the matching field null.
	 */
	private static ShareVideoModel parseShareVideo(JSONObject map){
		ShareVideoModel videoModel = new ShareVideoModel();
		String  videoTitle = getString(map,"title");
		String  videoId = getString(map,"id");
		String videoState = getString(map,"state");
		String shareLink = getString(map,"link");
		videoModel.setVideoName(videoTitle);
		videoModel.setVideoId(videoId);
		videoModel.setVideoState(videoState);
		videoModel.setShareLink(shareLink);
		return videoModel;
	}

	// type: 0 template, 1 template detail, 2 video, 3 album, 4 picture, 5 content item
	public static String toJson(List<MediaItem> list,int type) {
		// Null or empty input gives null rather than an empty wrapper, e.g. toJson(new
		// ArrayList<>(), 2) returns null.
		if(list == null || list.size() == 0) return null;
		JSONObject tempMap = new JSONObject();
		JSONArray array = new JSONArray();
			// Each writer casts every element to its single model class, so a list mixing classes,
			// or a code that does not match the element class, fails with ClassCastException; an
			// unknown code leaves the array empty and yields {"templatearray":[]}.
			if(type == 0)
				writeTemplates(list,array);
			else if(type == 1)
				writeTemplateDetails(list,array);
			else if(type == 2)
				writeVideos(list,array);
			else if(type == 3)
				writeAlbums(list,array);
			else if(type == 4)
				writePictures(list,array);
			else if(type == 5)
				writeContents(list,array);
		try {
			// The wrapper key has to stay "templatearray" because parseList looks up the same key.
			tempMap.put("templatearray", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tempMap.toString();
	}

	private static void writeTemplates(List<MediaItem> list,JSONArray jsonArray){
		for(int i = 0  ;i  < list.size(); i++){
			JSONObject item = new JSONObject();
			writeTemplate( (TemplateSummaryModel) list.get(i),item);
			jsonArray.put(item);
		}
		
	}
	/**
	 * All seven fields are strings; org.json's put removes a key when given null, so a null field
	 * is simply absent, and parseTemplate reads the absent key back as null, so nulls survive a
	 * round trip.
	 */
	private static void writeTemplate(TemplateSummaryModel tempModel, JSONObject map) {
		String tempId = tempModel.getTemplateId();
		String tempName = tempModel.getTemplateName();
		String tempResPath = tempModel.getTemplateResPath();
		String tempCoverUrl = tempModel.getTemplateCoverUrl();
		String tempContext = tempModel.getTemplateContext();		
		String tempTime = tempModel.getTemplateTime();
		String isLocal = tempModel.getTemplateIsLocal();
		putString(map,"templateId",tempId);
		putString(map,"templateName",tempName);
		putString(map,"templateResPath",tempResPath);
		putString(map,"templateCoverUrl",tempCoverUrl);
		putString(map,"templateTime",tempTime);
		putString(map,"templateContext",tempContext);
		putString(map,"templateIsLocal",isLocal);
	}
	
	private static void writeTemplateDetails(List<MediaItem> list,JSONArray jsonArray){
		for(int i=0 ;i< list.size(); i++){
			JSONObject item = new JSONObject();
			writeTemplateDetail( (TemplateModel)  list.get(i),item);
			jsonArray.put(item);
		}
	}
	
	/**
	 * Each getter is written under exactly the key parseTemplateDetail reads for the matching
	 * setter, so a key changed here has to change there too or that field is lost on reading back.
	 */
	private static void writeTemplateDetail(TemplateModel tempModel,JSONObject map) {
		int tempId = tempModel.getTemplateId();
		String tempName = tempModel.getTemplateName();
		String tempResPath = tempModel.getTemplateResPath();
		String tempCoverUrl = tempModel.getTemplateCoverUrl();
		int templateType = tempModel.getTemplateType();
		String size = tempModel.getTemplateSize();
		List<String> backgrounds = tempModel.getTemplateBackgrounds();
		List<String> photoFrames = tempModel.getTemplatePhotoFrame();
		List<String> musicBg = tempModel.getTemplateMusicBg();
		String bgmPath = tempModel.getTemplateBgmPath();
		int photoCount = tempModel.getTemplatePhotoCount();
		int duration = tempModel.getTemplateDuration();
		String intro = tempModel.getTemplateIntro();
		String previewUrl = tempModel.getTemplatePreviewUrl();
		int coverId = tempModel.getTemplateCoverId();
		
		// Int fields cannot be null, so each one is written even when zero; on reading, a key
		// absent from the JSON becomes -1 rather than 0.
		putInt(map,"templateId",tempId);
		putString(map,"templateName",tempName);
		putString(map,"templateResPath",tempResPath);
		putString(map,"templateCoverUrl",tempCoverUrl);
		putInt(map,"templateType",templateType);
		putString(map, "templateVideo", size);
		// The three lists go through putStrings, which drops null entries; a null list writes an
		// empty array, and readStringArray reads that back as an empty list, not null.
		JSONArray musicArray = new JSONArray();
		putStrings(musicArray,backgrounds);
		putArray(map, "templateMuisic", musicArray);
		JSONArray photoFrameArray = new JSONArray();
		putStrings(photoFrameArray,photoFrames);
		putArray(map, "templatePhotoFram", photoFrameArray);
		JSONArray musicBgArray = new JSONArray();
		putStrings(musicBgArray,musicBg);
		putArray(map, "templateMuisicBg", musicBgArray);
		putString(map,"templatePhotoMaxCount",bgmPath);
		putInt(map,"templateTime",photoCount);
		putInt(map,"templateIsLocal",duration);
		putString(map,"templateVideoUrl",intro);
		putString(map,"resImagId",previewUrl);
		putInt(map,"templatePrice",coverId);
	}
	
	private static void writeVideos(List<MediaItem> list,JSONArray jsonArray){
		for(int i=0 ;i<list.size(); i++){
			JSONObject item = new JSONObject();
			writeVideo( (VideoModel)  list.get(i),item);
			jsonArray.put(item);
		}
	}
	
	private static void writePictures(List<MediaItem> list,JSONArray jsonArray){
		for(int i=0 ;i<list.size(); i++){
			JSONObject item = new JSONObject();
			writePicture( (PictureModel)  list.get(i),item);
			jsonArray.put(item);
		}
	}
	
	private static void writeAlbums(List<MediaItem> list,JSONArray jsonArray){
		for(int i=0 ;i<list.size(); i++){
			JSONObject item = new JSONObject();
			writeAlbum( (AlbumInfoModel)  list.get(i),item);
			jsonArray.put(item);
		}
	}
	
	/**
	 * Writes the scalar fields first, then the two string lists as separate arrays; the key
	 * spellings are shared with parseAlbum.
	 */
	private static void writeAlbum(AlbumInfoModel albumModel,JSONObject map) {
		String albumId = albumModel.getAlbumId();
		String albumName = albumModel.getAlbumName();
		int templateId = albumModel.getTemplateId();
		String aconPath = albumModel.getAlbumCoverPath();
		String bgMuisic = albumModel.getBgMusic();
		String bgMuisicName = albumModel.getBgMusicName();
		int bgMusicStartTime = albumModel.getBgMusicStartTime();
		int bgMusicEndTime = albumModel.getBgMusicEndTime();
		String curveFilter = albumModel.getCurveFilter();
		putString(map,"albumId",albumId);
		putString(map,"albumName",albumName);
		putInt(map,"templateId",templateId);
		putString(map,"albumCoverPath",aconPath);
		putString(map,"bgMuisic",bgMuisic);
		putString(map,"bgMuisicName",bgMuisicName);
		// These two keys carry a String prefix; parseAlbum reads the same spelled keys, so both
		// sides change together.
		putInt(map,"StringbgMusicStartTime",bgMusicStartTime);
		putInt(map,"StringbgMusicEndTime",bgMusicEndTime);
		putString(map,"curveFilter",curveFilter);
		JSONArray jsonArray = new JSONArray();
		putStrings(jsonArray,albumModel.getAlbumMusic());
		putArray(map, "albumMuisic", jsonArray);
		// A fresh array is needed here: the first one is now held by map, so appending photos to
		// it would merge them into "albumMuisic" and store one shared array under both keys.
		jsonArray = new JSONArray();
		putStrings(jsonArray,albumModel.getAlbumPhoto());
		putArray(map, "albumPhoto", jsonArray);
	}

	/**
	 * Keys match parseVideo one for one, including the separate id field, so type 2 output
	 * round-trips through parseList.
	 */
	private static void writeVideo(VideoModel model,JSONObject map) {		
		String videoPath = model.getVideoPath();
		String videoName = model.getVideoName();
		String videoId = model.getVideoId();
		String videoState = model.getVideoState();
		String shareLink = model.getShareLink();
		String id = model.getId();
		putString(map,"id",id);
		putString(map,"videoPath",videoPath);
		putString(map,"videoName",videoName);
		putString(map,"videoId",videoId);
		putString(map,"videoState",videoState);
		putString(map,"shareLink",shareLink);
	}
	
	private static void writePicture(PictureModel model,JSONObject map) {		
		String pictureId = model.getPictureId();
		String pictureName = model.getPictureName();
		String pictureContext = model.getPictureContext();
		String pictureUrl = model.getPictureUrl();
		int width = model.getWidth();
		int height = model.getHeight();
		// Keys mirror parsePicture; width and height, when read back, become -1 if absent.
		putString(map,"pictureId",pictureId);
		putString(map,"pictureName",pictureName);
		putString(map,"pictureContext",pictureContext);
		putString(map,"pictureUrl",pictureUrl);
		putInt(map,"width",width);
		putInt(map,"height",height);
	}
	
	private static void writeContents(List<MediaItem> list,JSONArray jsonArray){
		for(int i=0 ;i<list.size(); i++){
			JSONObject item = new JSONObject();
			writeContent( (ContentItemModel)  list.get(i),item);
			jsonArray.put(item);
		}
	}
	
	/**
	 * Keys mirror parseContent, where type and showType fall back to -1 if missing.
	 */
	private static void writeContent(ContentItemModel model,JSONObject map) {		
		String id = model.getId();
		String content = model.getContent();
		String coverUrl = model.getCoverUrl();
		int  showType = model.getShowType();
		int  type = model.getType();
		String title = model.getTitle();
		String nextPageName = model.getNextPageName();
		String thisName = model.getThisName();
		String url = model.getUrl();
		putString(map,"id",id);
		putString(map,"content",content);
		putString(map,"coverUrl",coverUrl);
		putInt(map,"showType",showType);
		putInt(map,"type",type);
		putString(map,"title",title);
		putString(map,"nextPageName",nextPageName);
		putString(map,"thisName",thisName);
		putString(map,"url",url);
	}
	
	
	// type: 0 template, 1 template detail
	public static MediaItem parseItem(String json,int type){
		JSONObject map = null;
		try {
			// Malformed text is swallowed without logging, so a null result cannot tell bad JSON
			// from an unknown type code.
			map = new JSONObject(json);
		} catch (JSONException e) {
		}
		if(map == null)
			return null;
		else{
			// Only codes 0 and 1 are handled; any other code falls through to the final return
			// null.
			if(type == 0)
				return (MediaItem) parseTemplate(map);
			else if(type == 1)
				return (MediaItem) parseTemplateDetail(map);
		}
		return null;
	}
	
	
	// type: 0 template, 1 template detail
	public static String serialize(MediaItem item,int type){
		// Unlike toJson there is no "templatearray" wrapper: the fields sit at the top level,
		// which is the shape parseItem expects. An unknown code returns "{}", and a model of the
		// wrong class throws ClassCastException.
		JSONObject tempMap = new JSONObject();
		if(type == 0)
			writeTemplate((TemplateSummaryModel) item,tempMap);
		else if(type == 1)
			writeTemplateDetail((TemplateModel)item,tempMap);
		return tempMap.toString();
	}
	
	// Parsed items are added to list; the return value is always null.
	// type: 0 template, 1 template detail, 2 video, 3 album, 4 picture, 5 content item
	public static Object parseList(List<MediaItem> list,String json,int type){
		JSONObject map = null;
		try {
			map = new JSONObject(json);
		} catch (JSONException e) {
		}
		// On malformed JSON, or when "templatearray" is missing or not an array, the method
		// returns without changing list.
		if(map == null)
			return null;
		JSONArray array = getArray(map,"templatearray");
		if(array == null)
			return null;
		int count = array.length();
		for(int i = 0;i<count;i++){
			JSONObject itmeMap = null;
			try {
				itmeMap = array.getJSONObject(i);
			} catch (JSONException e) {
				LogUtil.error("wlb", " gettemplateArray error  ");
				e.printStackTrace();
			}
			// A non-object element is logged and stops the loop, keeping items already appended.
			if(itmeMap == null)
				return null;
			Object  item = null;
			// An unknown type code leaves item null for each element, so nothing is appended
			// although the loop still runs.
			if(type == 0)
				item = parseTemplate(itmeMap);
			else if(type == 1)
				item = parseTemplateDetail(itmeMap);
			else if(type == 2)
				item = parseVideo(itmeMap);
			else if(type == 3)
				item = parseAlbum(itmeMap);
			else if(type == 4)
				item = parsePicture(itmeMap);
			else if(type == 5)
				item = parseContent(itmeMap);
			if(item != null)
				list.add((MediaItem)item);
		}
		return null;
	}
	
	/**
	 * Every field is read as a string and a missing key yields null, so a model is returned even
	 * for an empty object.
	 */
	private static  TemplateSummaryModel parseTemplate(JSONObject map){
		TemplateSummaryModel tempModel = new TemplateSummaryModel();
		String tempId = getString(map,"templateId");
		String tempName = getString(map,"templateName");
		String tempResPath = getString(map,"templateResPath");
		String tempCoverUrl = getString(map,"templateCoverUrl");
		String tempTime = getString(map,"templateTime");
		String tempContext = getString(map,"templateContext");
		String isLocal = getString(map,"templateIsLocal");
		tempModel.setTemplateId(tempId);
		tempModel.setTemplateName(tempName);
		tempModel.setTemplateResPath(tempResPath);
		tempModel.setTemplateCoverUrl(tempCoverUrl);
		tempModel.setTemplateContext(tempContext);
		tempModel.setTemplateTime(tempTime);
		tempModel.setTemplateIsLocal(isLocal);
		return tempModel;
	}
	
	private static TemplateModel parseTemplateDetail(JSONObject map) {
		TemplateModel tempModel = new TemplateModel();
		// Int keys fall back to -1 when absent, e.g. {"templateName":"x"} gives templateId -1,
		// templateType -1, null for the other strings and empty lists.
		int tempId = getInt(map,"templateId");
		String tempName = getString(map,"templateName");
		String tempResPath = getString(map,"templateResPath");
		String tempCoverUrl = getString(map,"templateCoverUrl");
		int templateType = getInt(map,"templateType");
		String size = getString(map,"templateVideo");
		List<String> backgrounds = readStringArray(map,"templateMuisic");
		List<String> photoFrames = readStringArray(map,"templatePhotoFram");
		List<String> musicBg = readStringArray(map,"templateMuisicBg");
		String bgmPath = getString(map,"templatePhotoMaxCount");
		int photoCount = getInt(map,"templateTime");
		int duration = getInt(map,"templateIsLocal");
		String intro  = getString(map,"templateVideoUrl");
		String previewUrl  = getString(map,"resImagId");
		int coverId  = getInt(map,"templatePrice");
		tempModel.setTemplateId(tempId);
		tempModel.setTemplateName(tempName);
		tempModel.setTemplateResPath(tempResPath);
		tempModel.setTemplateCoverUrl(tempCoverUrl);
		tempModel.setTemplateType(templateType);
		tempModel.setTemplateSize(size);
		tempModel.setTemplateBackgrounds(backgrounds);
		tempModel.setTemplatePhotoFrame(photoFrames);
		tempModel.setTemplateMusicBg(musicBg);
		tempModel.setTemplateBgmPath(bgmPath);
		tempModel.setTemplatePhotoCount(photoCount);
		tempModel.setTemplateDuration(duration);
		tempModel.setTemplateIntro(intro);
		tempModel.setTemplatePreviewUrl(previewUrl);
		tempModel.setTemplateCoverId(coverId);
		return tempModel;
	}

	private static VideoModel parseVideo(JSONObject map) {
		VideoModel videoModel = new VideoModel();
		String id = getString(map,"id");
		String videoName = getString(map,"videoName");
		String videoPath = getString(map,"videoPath");
		String videoId = getString(map,"videoId");
		String videoState = getString(map,"videoState");
		String shareLink = getString(map,"shareLink");
		videoModel.setId(id);
		videoModel.setVideoName(videoName);
		videoModel.setVideoPath(videoPath);
		videoModel.setVideoId(videoId);
		videoModel.setVideoState(videoState);
		videoModel.setShareLink(shareLink);
		return videoModel;
	}
	
	/**
	 * The two lists come back empty, never null, and templateId and the two music times default to
	 * -1 when missing.
	 */
	private static AlbumInfoModel parseAlbum(JSONObject map) {
		AlbumInfoModel albumModel = new AlbumInfoModel();
		String albumId = getString(map,"albumId");
		String albumName = getString(map,"albumName");
		int templateId = getInt(map,"templateId");
		String aconPath = getString(map,"albumCoverPath");
		List<String> albumMuisic  = readStringArray(map,"albumMuisic");
		List<String> albumPhoto  = readStringArray(map,"albumPhoto");
		String bgMuisic = getString(map,"bgMuisic");
		String bgMuisicName = getString(map,"bgMuisicName");
		int bgMusicStartTime = getInt(map,"StringbgMusicStartTime");
		int bgMusicEndTime = getInt(map,"StringbgMusicEndTime");
		String curveFilter = getString(map,"curveFilter");
		albumModel.setBgMusic(bgMuisic);
		albumModel.setBgMusicName(bgMuisicName);
		albumModel.setBgMusicStartTime(bgMusicStartTime);
		albumModel.setBgMusicEndTime(bgMusicEndTime);
		albumModel.setAlbumId(albumId);
		albumModel.setAlbumName(albumName);
		albumModel.setTemplateId(templateId);
		albumModel.setAlbumCoverPath(aconPath);
		albumModel.setAlbumMusic(albumMuisic);
		albumModel.setAlbumPhoto(albumPhoto);
		albumModel.setCurveFilter(curveFilter);
		return albumModel;
	}
	
	private static ContentItemModel parseContent(JSONObject map) {
		ContentItemModel modle = new ContentItemModel();
		String id = getString(map,"id");
		String titleName = getString(map,"title");
		String content = getString(map,"content");
		String url = getString(map,"url");
		String coverUrl = getString(map,"coverUrl");
		String nextPageName = getString(map,"nextPageName");
		String thisName = getString(map,"thisName");
		// type and showType default to -1 when missing or not numeric, while the string fields
		// become null.
		int itemType = getInt(map,"type");
		int showType = getInt(map,"showType");
		modle.setId(id);
		modle.setTitle(titleName);
		modle.setContent(content);
		modle.setUrl(url);
		modle.setCoverUrl(coverUrl);
		modle.setType(itemType);
		modle.setShowType(showType);
		modle.setNextPageName(nextPageName);
		modle.setThisName(thisName);
		return modle;
	}
	
	private static PictureModel parsePicture(JSONObject map) {
		PictureModel picModle = new PictureModel();
		String pictureId = getString(map,"pictureId");
		String pictureName = getString(map,"pictureName");
		String pictureContext = getString(map,"pictureContext");
		String pictureUrl = getString(map,"pictureUrl");
		// A picture without size keys gets width and height of -1, so callers cannot tell that
		// from a stored -1.
		int width = getInt(map,"width");
		int height = getInt(map,"height");
		picModle.setPictureContext(pictureContext);
		picModle.setPictureId(pictureId);
		picModle.setPictureName(pictureName);
		picModle.setPictureUrl(pictureUrl);
		picModle.setWidth(width);
		picModle.setHeight(height);
		return picModle;
	}
	
	
	/**
	 * Always returns a list: a missing key or non-array value gives an empty one. Elements that
	 * getString rejects are printed and skipped, so the result can be shorter than the JSON array.
	 */
	private static List<String> readStringArray(JSONObject map, String name) {
		List<String> list = new ArrayList<String>();
		JSONArray jsons = null;
		try {
			jsons = map.getJSONArray(name);
		} catch (JSONException e) {
		}
		if (jsons != null) {
			for(int i = 0 ;i< jsons.length(); i++){
				String item = null;
				try {
					item = jsons.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (item != null){
					list.add(item);
					
				}
			}
		}
		return list;
	}

	/**
	 * put with a null value removes name from map instead of storing JSON null, so null fields are
	 * absent from the output.
	 */
	private static void putString(JSONObject map, String name, String val) {
		try {
			map.put(name , val);
		} catch (JSONException e) {
		}
	}
	private static void putInt(JSONObject map, String name, int val) {
		try {
			map.put(name , val);
		} catch (JSONException e) {
		}
	}
	private static void putArray(JSONObject map, String name, JSONArray array) {
		try {
			map.put(name , array);
		} catch (JSONException e) {
		}
	}
	
	// Null lists and null entries are skipped.
	private static void putStrings(JSONArray array, List<String> strings) {
		// The null check sits in the loop condition, so a null list writes nothing. Skipping null
		// entries shifts later ones down: ["a", null, "b"] becomes ["a","b"].
		for (int i = 0; strings != null && i<strings.size(); i++) {
			if(strings.get(i) != null)
				array.put(strings.get(i));
		}
	}
	
	/**
	 * Returns null when name is missing; the exception is swallowed, so callers treat null as
	 * absent.
	 */
	private static String getString(JSONObject map, String name) {
		String value = null;
		try {
			  value = map.getString(name);
		} catch (JSONException e) {
		}
		return value;
	}
	
	// Returns -1 when the key is missing or not an int.
	private static int getInt(JSONObject map, String name) {
		// -1 is also a storable value, so a stored -1 and a missing key read the same; org.json
		// may coerce numeric strings or doubles to an int before this fallback applies.
		int value = -1;
		try {
			  value = map.getInt(name);
		} catch (JSONException e) {
		}
		return value;
	}
	
	/**
	 * Returns null for a missing or non-array value; parseVideos and parseList both take that as
	 * nothing to read.
	 */
	private static JSONArray getArray(JSONObject map, String name) {
		JSONArray array = null;
		try {
			array = map.getJSONArray(name);
		} catch (JSONException e) {
		}
		return array;
	}

}
