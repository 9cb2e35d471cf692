/*
 * Builds a fixed, in-memory catalog of 22 template models and hands it to EmptyPlaylist.setItems
 * as a single list. Each block creates one TemplateModel and fills it through setters with literal
 * ids, names, sizes and prices, file paths built from MediaStorage values, and a cover id read
 * from the caller's coverIds array by position. MediaStorage.getTemplateDirPath(), externalRoot
 * and DOWNLOAD_BASE_URL are read while the blocks run, so the strings stored on the models reflect
 * their values at the time of the call. Once every block has been appended, a calendar check may
 * scale every price by 8/10 before the list is handed on. coverIds must be non-null and hold at
 * least 22 entries: a shorter array throws ArrayIndexOutOfBoundsException partway through, and the
 * list is then never passed to setItems.
 */
package com.telvolia.playlist;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.TemplateModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Has no instance state. Its one method is static and builds new model objects and new lists on
 * every call, so nothing from an earlier call is reused or changed.
 */
public class TemplateCatalog {

	public static boolean enabled = true;

	/**
	 * 模板列表的所有信息
	 * @param coverIds 各模板封面图的资源id
	 */
	public static void buildTemplates(int coverIds[]){
		// Declared as a list of MediaItem but filled only with TemplateModel objects. The cast in
		// the discount loop at the end depends on this, so adding any other MediaItem subtype here
		// would make that loop throw ClassCastException.
		List<MediaItem> result = new ArrayList<>();
		
		
		// Every block follows the same pattern: create a model, set id, type, name and resource
		// path, build its own lists, set the remaining fields, then append it. The number in the
		// variable name is not the template id. It matches here, but templateModel19 below carries
		// id 22 and templateModel100 carries id 0.
		TemplateModel templateModel18 = new TemplateModel();
		templateModel18.setTemplateId(18);//模板id
		// Type is a plain int code, and only 0 and 2 are passed anywhere in this method.
		templateModel18.setTemplateType(0);
		templateModel18.setTemplateName("唯美炫紫.独尊");
		// The folder name in this literal appears again in the .bg and .bgm paths, the download
		// link and the folder field of this block. They are separate literals, so renaming the
		// folder means editing all five by hand.
		templateModel18.setTemplateResPath("template/weimeixuanzi");
		List<String> TemplateMusiclist18 = new ArrayList<>();
		// With a directory string D, this yields D + "weimeixuanzi/weimeixuanzi.bg", with the
		// folder name on both sides of the slash. No separator is added before the folder, so the
		// result is a path inside that directory only if D already ends with one.
		TemplateMusiclist18.add(MediaStorage.getTemplateDirPath()+"weimeixuanzi/weimeixuanzi"+".bg");
		templateModel18.setTemplateBackgrounds(TemplateMusiclist18);
		List<String> TemplatePhotoframe = new ArrayList<>();
		TemplatePhotoframe.add("王妃1.mp3");
		templateModel18 .setTemplatePhotoFrame(TemplatePhotoframe);
		List<String> TemplateMusicBg = new ArrayList<>();
		TemplateMusicBg.add("biankuang.png");
		templateModel18.setTemplateIntro("唯美的东西很多，而我独爱紫，狂野妩魅，就是你");
		templateModel18.setTemplateMusicBg(TemplateMusicBg);
		// Every block sets an install state explicitly, and 0 is the value most of them pass.
		templateModel18.setTemplateInstallState(0);
		templateModel18.setTemplateDuration(65000);
		templateModel18.setTemplatePhotoCount(21);
		// Uses the same stem as the .bg path above with the extension ".bgm", so the two strings
		// have to change together.
		templateModel18.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"weimeixuanzi/weimeixuanzi"+".bgm");
		templateModel18.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTQ5MDA4NTUyMA");
		// The first template reads coverIds[0]. Each later block reads the next index.
		templateModel18.setTemplateCoverId(coverIds[0]);
		// The base is joined to the folder name with no separator added here, so any separator
		// must already be at the end of DOWNLOAD_BASE_URL.
		templateModel18.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "weimeixuanzi");//下载链接
		templateModel18.setTemplateFolder("weimeixuanzi");
		// The size is display text with a unit suffix, not a number. Nothing in this method parses
		// it or does arithmetic on it.
		templateModel18.setTemplateSize("8.54M");
		// This is the full price before the calendar check at the end. Inside the discount window,
		// 300 becomes 300 * 8 / 10 = 240.
		templateModel18.setTemplatePoints(300);
		result.add(templateModel18);
		
		
		TemplateModel templateModel19 = new TemplateModel();
		// Id 22 is the highest id in the catalog. Across all 22 blocks the ids are distinct and
		// cover 0 to 20 plus 22, so 21 is not taken.
		templateModel19.setTemplateId(22);//模板id
		templateModel19.setTemplateType(0);
		templateModel19.setTemplateName("花样时光.童年");
		templateModel19.setTemplateResPath("template/childphoto");
		List<String> TemplateMusiclist19 = new ArrayList<>();
		TemplateMusiclist19.add(MediaStorage.getTemplateDirPath()+"childphoto/childphoto"+".bg");
		templateModel19.setTemplateBackgrounds(TemplateMusiclist19);
		// Each block creates its own list objects, so no list built here is handed to two models.
		List<String> TemplatePhotoframe19 = new ArrayList<>();
		TemplatePhotoframe19.add("王妃1.mp3");
		templateModel19 .setTemplatePhotoFrame(TemplatePhotoframe19);
		List<String> TemplateMusicBg19 = new ArrayList<>();
		TemplateMusicBg19.add("biankuang.png");
		templateModel19.setTemplateIntro("浪漫背景下的蝴蝶花，朝气可爱的Baby，我爱你.一切");
		templateModel19.setTemplateMusicBg(TemplateMusicBg19);
		templateModel19.setTemplateInstallState(0);
		templateModel19.setTemplateDuration(80000);
		templateModel19.setTemplatePhotoCount(14);
		templateModel19.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"childphoto/childphoto"+".bgm");
		templateModel19.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTUwNzUzNTI2NA");
		// Slot 1 goes to the template with id 22, which shows that the index follows block
		// position, not template id.
		templateModel19.setTemplateCoverId(coverIds[1]);
		templateModel19.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "childphoto");//下载链接
		templateModel19.setTemplateFolder("childphoto");
		templateModel19.setTemplateSize("11.2M");
		templateModel19.setTemplatePoints(200);
		result.add(templateModel19);
		
		
		TemplateModel templateModel20 = new TemplateModel();//时尚闪光
		templateModel20.setTemplateId(20);//模板id
		// This is the first block with type 2. The two blocks above use 0.
		templateModel20.setTemplateType(2);
		templateModel20.setTemplateName("时尚闪光.现代");
		templateModel20.setTemplateResPath("template/fashionshanguang");
		List<String> TemplateMusiclist20 = new ArrayList<>();
		TemplateMusiclist20.add(MediaStorage.getTemplateDirPath()+"fashionshanguang/fashionshanguang"+".bg");
		templateModel20.setTemplateBackgrounds(TemplateMusiclist20);
		// Unlike the first two blocks, this one builds no photo-frame or music-background list, so
		// those fields keep whatever the model starts with.
		templateModel20.setTemplateIntro("我和你，我们必然有很多区别，管它的呢，我是我，你是你");
		templateModel20.setTemplateInstallState(0);
		templateModel20.setTemplateDuration(64000);
		templateModel20.setTemplatePhotoCount(24);
		templateModel20.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"fashionshanguang/fashionshanguang"+".bgm");
		templateModel20.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "fashionshanguang");
		templateModel20.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTUwNzUzMDY2OA");
		templateModel20.setTemplateCoverId(coverIds[2]);
		templateModel20.setTemplateFolder("fashionshanguang");
		templateModel20.setTemplateSize("2.8M");
		// Inside the discount window, 100 scales to 80.
		templateModel20.setTemplatePoints(100);
		result.add(templateModel20);
		
		
		TemplateModel templateModel16 = new TemplateModel();//3d电子相册
		templateModel16.setTemplateId(16);//模板id
		templateModel16.setTemplateType(2);
		templateModel16.setTemplateName("3D.玫瑰花园.新生");
		templateModel16.setTemplateResPath("template/3ddianziphoto");
		List<String> TemplateMusiclist16 = new ArrayList<>();
		TemplateMusiclist16.add(MediaStorage.getTemplateDirPath()+"3ddianziphoto/3ddianziphoto"+".bg");
		templateModel16.setTemplateBackgrounds(TemplateMusiclist16);
		templateModel16.setTemplateIntro("红色玫瑰，妖言惑众，众生平等，重聚花谷");
		templateModel16.setTemplateInstallState(0);
		templateModel16.setTemplateDuration(116500);
		templateModel16.setTemplatePhotoCount(19);
		templateModel16.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"3ddianziphoto/3ddianziphoto"+".bgm");
		templateModel16.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "3ddianziphoto");
		templateModel16.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTQzNDM5NzIxNg");
		templateModel16.setTemplateCoverId(coverIds[3]);
		templateModel16.setTemplateFolder("3ddianziphoto");
		templateModel16.setTemplateSize("6.7M");
		// At 400, this is the highest price set in the catalog. The discount would turn it into
		// 320.
		templateModel16.setTemplatePoints(400);
		result.add(templateModel16);
		
		TemplateModel templateModel5 = new TemplateModel();
		templateModel5.setTemplateId(5);//模板id
		templateModel5.setTemplateType(2);
		templateModel5.setTemplateName("贴花杂志");
		templateModel5.setTemplateResPath("template/tiehuazhazhi");
		// Besides the cover id set further down, this block stores a cover file location built
		// from externalRoot plus a fixed file under DCIM, so the model carries both. The same
		// location string is used again by the ids 6, 9 and 11 blocks.
		templateModel5.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20141220_172811.jpg");
		List<String> TemplateMusiclist5 = new ArrayList<>();
		TemplateMusiclist5.add(MediaStorage.getTemplateDirPath()+"tiehuazhazhi/tiehuazhazhi"+".bg");
		templateModel5.setTemplateBackgrounds(TemplateMusiclist5);
		// This block and the last block in the method are the only ones whose photo-frame list
		// holds three entries. Every other block that builds this list adds one entry.
		List<String> TemplatePhotoframe5 = new ArrayList<>();
		TemplatePhotoframe5.add("王妃1.mp3");
		TemplatePhotoframe5.add("王妃2.mp3");
		TemplatePhotoframe5.add("王妃3.mp3");
		templateModel5 .setTemplatePhotoFrame(TemplatePhotoframe5);
		List<String> TemplateMusicBg5 = new ArrayList<>();
		TemplateMusicBg5.add("biankuang.png");
		templateModel5.setTemplateIntro("动感杂志，时尚贴花，我属于你，你呢？");
		templateModel5.setTemplateMusicBg(TemplateMusicBg5);
		templateModel5.setTemplateInstallState(0);
		templateModel5.setTemplateDuration(67000);
		templateModel5.setTemplatePhotoCount(16);
		templateModel5.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"tiehuazhazhi/tiehuazhazhi"+".bgm");
		templateModel5.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "tiehuazhazhi");
		templateModel5.setTemplateCoverId(coverIds[4]);
		templateModel5.setTemplateFolder("tiehuazhazhi");
		templateModel5.setTemplateSize("2.05M");
		
		
		templateModel5.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XOTIyNjYyNTQ0.html");
		// Passes the same coverIds[4] value again, so the cover this template ends with is
		// unchanged.
		templateModel5.setTemplateCoverId(coverIds[4]);
		// A price of 0 stays 0 after scaling, since 0 * 8 / 10 is 0.
		templateModel5.setTemplatePoints(0);
		result.add(templateModel5);
		
		TemplateModel templateModel6 = new TemplateModel();
		// Id 13 belongs to the block named templateModel6. Block order runs through ids 18, 22,
		// 20, 16, 5, 13 and on, not in id order.
		templateModel6.setTemplateId(13);//模板id
		templateModel6.setTemplateType(0);
		templateModel6.setTemplateName("花千骨.恋人心.3d横图");
		// template/lizi is the resource path for four blocks in this method (ids 13, 12, 7 and 1).
		// Editing this literal changes only this entry, but any change to the resource it names
		// reaches all four.
		templateModel6.setTemplateResPath("template/lizi");
		templateModel6.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20150116_202834.jpg");
		List<String> TemplateMusiclist6 = new ArrayList<>();
		// The folder name here and the folder value further down use different spellings. They are
		// kept as written because each string must match the resource it refers to.
		TemplateMusiclist6.add(MediaStorage.getTemplateDirPath()+"huaqiangubukeshuohengtu/huaqiangubukeshuoshutu"+".bg");
		templateModel6.setTemplateBackgrounds(TemplateMusiclist6);
		List<String> TemplatePhotoframe6 = new ArrayList<>();
		TemplatePhotoframe6.add("王妃1.mp3");
		templateModel6 .setTemplatePhotoFrame(TemplatePhotoframe6);
		List<String> TemplateMusicBg6 = new ArrayList<>();
		TemplateMusicBg6.add("biankuang.png");
		templateModel6.setTemplateIntro("3d横图.花千骨.恋人心，漂亮3维视频背景，古典风格");
		templateModel6.setTemplateMusicBg(TemplateMusicBg6);
		templateModel6.setTemplateInstallState(0);
		templateModel6.setTemplateDuration(176000);
		templateModel6.setTemplatePhotoCount(45);
		templateModel6.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"huaqiangubukeshuohengtu/huaqiangubukeshuoshutu"+".bgm");
		templateModel6.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTMzOTExOTUzNg");
		templateModel6.setTemplateCoverId(coverIds[5]);
		// This link is built from the same folder name as the id 12 block below, so both entries
		// produce the same download link.
		templateModel6.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "huaqiangubukeshuoshutu");
		templateModel6.setTemplateFolder("huaqiangubukeshuohengtu");
		templateModel6.setTemplateSize("14.2M");
		templateModel6.setTemplatePoints(200);
		result.add(templateModel6);
		
		TemplateModel templateModel13 = new TemplateModel();
		templateModel13.setTemplateId(19);//模板id
		templateModel13.setTemplateType(0);
		templateModel13.setTemplateName("红色爱心.花朵");
		// Every path in this block comes from the one folder name used in the resource path, so
		// the block holds together only while those copies agree.
		templateModel13.setTemplateResPath("template/honseaixinhuaduo");
		List<String> TemplateMusiclist13 = new ArrayList<>();
		TemplateMusiclist13.add(MediaStorage.getTemplateDirPath()+"honseaixinhuaduo/honseaixinhuaduo"+".bg");
		templateModel13.setTemplateBackgrounds(TemplateMusiclist13);
		templateModel13 .setTemplateIntro("整个背景使用爱心花朵为题材，用来装饰爱情方面的主题是最好不过");
		templateModel13.setTemplateInstallState(0);
		templateModel13.setTemplateDuration(106000);
		// The photo count is stored as given. Nothing here checks it against the duration or the
		// background.
		templateModel13.setTemplatePhotoCount(8);
		templateModel13.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"honseaixinhuaduo/honseaixinhuaduo"+".bgm");
		templateModel13.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "honseaixinhuaduo");
		templateModel13.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTQzNjEyODQyNA");
		templateModel13.setTemplateCoverId(coverIds[6]);
		templateModel13.setTemplateFolder("honseaixinhuaduo");
		templateModel13.setTemplateSize("11.9M");
		// Inside the discount window, 200 scales to 1600 / 10 = 160.
		templateModel13.setTemplatePoints(200);
		result.add(templateModel13);
		
		
		TemplateModel templateModel14 = new TemplateModel();
		templateModel14.setTemplateId(17);//模板id
		templateModel14.setTemplateType(2);
		templateModel14.setTemplateName("3D城市夜晚");
		templateModel14.setTemplateResPath("template/virtual3dindoorspace");
		List<String> TemplateMusiclist14 = new ArrayList<>();
		TemplateMusiclist14.add(MediaStorage.getTemplateDirPath()+"3dcitynight/3dcitynight"+".bg");
		templateModel14.setTemplateBackgrounds(TemplateMusiclist14);
		templateModel14 .setTemplateIntro("夜晚来临，灯红酒绿却又寂静，期待你的到来，给我增添色彩 ");
		templateModel14.setTemplateInstallState(0);
		templateModel14.setTemplateDuration(106000);
		templateModel14.setTemplatePhotoCount(34);
		templateModel14.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"3dcitynight/3dcitynight"+".bgm");
		templateModel14.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "3dcitynight");
		templateModel14.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTM3NTU5OTIyNA");
		// The eighth block reads the eighth slot, index 7.
		templateModel14.setTemplateCoverId(coverIds[7]);
		templateModel14.setTemplateFolder("3dcitynight");
		templateModel14.setTemplateSize("5.9M");
		templateModel14.setTemplatePoints(200);
		result.add(templateModel14);
		
		
		TemplateModel templateModel7 = new TemplateModel();
		templateModel7.setTemplateId(15);//模板id
		templateModel7.setTemplateType(0);
		templateModel7.setTemplateName("千花百态.3D画中画");
		// No resource path is set for this entry, so the folder name appears only in the
		// background, .bgm, download and folder strings.
		List<String> TemplateMusiclist7 = new ArrayList<>();
		TemplateMusiclist7.add(MediaStorage.getTemplateDirPath()+"qianhuabaitai/qianhuabaitai"+".bg");
		templateModel7.setTemplateBackgrounds(TemplateMusiclist7);
		List<String> TemplatePhotoframe7 = new ArrayList<>();
		TemplatePhotoframe7.add("王妃1.mp3");
		templateModel7 .setTemplatePhotoFrame(TemplatePhotoframe7);
		List<String> TemplateMusicBg7 = new ArrayList<>();
		TemplateMusicBg7.add("biankuang.png");
		templateModel7.setTemplateIntro("千花百态.3D画中画，多个漂亮素材集成其中");
		templateModel7.setTemplateMusicBg(TemplateMusicBg7);
		templateModel7.setTemplateInstallState(0);
		templateModel7.setTemplateDuration(188000);
		templateModel7.setTemplatePhotoCount(43);
		templateModel7.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"qianhuabaitai/qianhuabaitai"+".bgm");
		templateModel7.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTM3NTU5OTIyNA");
		templateModel7.setTemplateCoverId(coverIds[8]);
		templateModel7.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "qianhuabaitai");
		templateModel7.setTemplateFolder("qianhuabaitai");
		// 26.0M is the largest size string in the catalog, and 188000 just above is the largest
		// duration value passed.
		templateModel7.setTemplateSize("26.0M");
		templateModel7.setTemplatePoints(200);
		result.add(templateModel7);
		
		// This entry sets no background list, download link, folder or size. Its ".bgm" slot holds
		// a bare file name rather than a path under getTemplateDirPath().
		TemplateModel templateModel8 = new TemplateModel();//时尚杂志
		templateModel8.setTemplateId(6);//模板id
		templateModel8.setTemplateType(2);
		templateModel8.setTemplateName("时尚杂志");
		templateModel8.setTemplateResPath("template/zazhi");
		// This entry reuses the cover location string set earlier in the ids 5 block.
		templateModel8.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20141220_172811.jpg");
		List<String> TemplatePhotoframe8 = new ArrayList<>();
		TemplatePhotoframe8.add("王妃1.mp3");
		templateModel8 .setTemplatePhotoFrame(TemplatePhotoframe8);
		List<String> TemplateMusicBg8 = new ArrayList<>();
		TemplateMusicBg8.add("biankuang.png");
		templateModel8.setTemplateIntro("照片像一部动感杂志一样播放，简洁、大方、完美");
		templateModel8.setTemplateMusicBg(TemplateMusicBg8);
		templateModel8.setTemplateInstallState(0);
		templateModel8.setTemplateDuration(11000);
		templateModel8.setTemplatePhotoCount(6);
		templateModel8.setTemplateBgmPath("Jazz all night.mp3");
		templateModel8.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XOTQ3NDMzNzA4.html");
		// Slot 9 is read even though this entry lacks the download fields other blocks set, so the
		// slot-to-block order still holds for it.
		templateModel8.setTemplateCoverId(coverIds[9]);
		templateModel8.setTemplatePoints(0);
		result.add(templateModel8);
		
		
		TemplateModel templateModel9 = new TemplateModel();
		templateModel9.setTemplateId(14);//模板id
		templateModel9.setTemplateType(2);
		templateModel9.setTemplateName("虚拟3D室内展示");
		templateModel9.setTemplateResPath("template/virtual3dindoorspace");
		List<String> TemplateMusiclist9 = new ArrayList<>();
		TemplateMusiclist9.add(MediaStorage.getTemplateDirPath()+"virtual3dindoorspace/virtual3dindoorspace"+".bg");
		templateModel9.setTemplateBackgrounds(TemplateMusiclist9);
		templateModel9 .setTemplateIntro("3D房间照片墙展览方式");
		templateModel9.setTemplateInstallState(0);
		templateModel9.setTemplateDuration(127000);
		templateModel9.setTemplatePhotoCount(44);
		templateModel9.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"virtual3dindoorspace/virtual3dindoorspace"+".bgm");
		templateModel9.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "virtual3dindoorspace");
		templateModel9.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTM0NTE4NTcwNA");
		// The eleventh block reads index 10, keeping the one-slot-per-block sequence unbroken.
		templateModel9.setTemplateCoverId(coverIds[10]);
		templateModel9.setTemplateFolder("virtual3dindoorspace");
		templateModel9.setTemplateSize("11.5M");
		templateModel9.setTemplatePoints(200);
		result.add(templateModel9);
		
		TemplateModel templateModel10 = new TemplateModel();
		templateModel10.setTemplateId(12);//模板id
		templateModel10.setTemplateType(0);
		templateModel10.setTemplateName("花千骨.恋人心.3d竖图");
		// Same resource path as the id 13 block above. The two differ in name, intro, background
		// stem, preview link, cover slot and folder.
		templateModel10.setTemplateResPath("template/lizi");
		templateModel10.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20150116_202834.jpg");
		List<String> TemplateMusiclist10 = new ArrayList<>();
		TemplateMusiclist10.add(MediaStorage.getTemplateDirPath()+"huaqiangubukeshuoshutu/huaqiangubukeshuoshutu"+".bg");
		templateModel10.setTemplateBackgrounds(TemplateMusiclist10);
		List<String> TemplatePhotoframe10 = new ArrayList<>();
		TemplatePhotoframe10.add("王妃1.mp3");
		templateModel10.setTemplatePhotoFrame(TemplatePhotoframe10);
		List<String> TemplateMusicBg10 = new ArrayList<>();
		TemplateMusicBg10.add("biankuang.png");
		templateModel10.setTemplateIntro("3d竖图.花千骨.恋人心，漂亮3维视频背景，古典风格");
		templateModel10.setTemplateMusicBg(TemplateMusicBg10);
		templateModel10.setTemplateInstallState(0);
		templateModel10.setTemplateDuration(176000);
		templateModel10.setTemplatePhotoCount(45);
		templateModel10.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"huaqiangubukeshuoshutu/huaqiangubukeshuoshutu"+".bgm");
		templateModel10.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTMyNTA2MTQwOA");
		templateModel10.setTemplateCoverId(coverIds[11]);
		templateModel10.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "huaqiangubukeshuoshutu");
		templateModel10.setTemplateFolder("huaqiangubukeshuoshutu");
		templateModel10.setTemplateSize("14.2M");
		templateModel10.setTemplatePoints(200);
		result.add(templateModel10);
		
		TemplateModel templateModel11 = new TemplateModel();
		templateModel11.setTemplateId(9);//模板id
		templateModel11.setTemplateType(2);
		templateModel11.setTemplateName("动感时尚相片");
		// Here the download link is set before the resource path. The order of setters within a
		// block makes no difference, except where one setter is called twice, as with the
		// backgrounds below.
		templateModel11.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "donganfasionphoto");
		templateModel11.setTemplateResPath("template/donganfasionphoto");
		templateModel11.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20141220_172811.jpg");
		List<String> TemplateMusiclist11 = new ArrayList<>();
		// This list is handed to setTemplateBackgrounds and then replaced by the next list a few lines
		// down. Only the second list stays on the model, assuming the setter keeps just the last
		// list it was given.
		TemplateMusiclist11.add("tiehua.mp4");
		templateModel11.setTemplateBackgrounds(TemplateMusiclist11);
		List<String> TemplateMusiclist111 = new ArrayList<>();
		TemplateMusiclist111.add(MediaStorage.getTemplateDirPath()+"donganfasionphoto/donganfasionphoto"+".bg");
		templateModel11.setTemplateBackgrounds(TemplateMusiclist111);
		List<String> TemplatePhotoframe11 = new ArrayList<>();
		TemplatePhotoframe11.add("王妃1.mp3");
		templateModel11.setTemplatePhotoFrame(TemplatePhotoframe11);
		List<String> TemplateMusicBg11 = new ArrayList<>();
		TemplateMusicBg11.add("biankuang.png");
		templateModel11.setTemplateMusicBg(TemplateMusicBg11);
		templateModel11.setTemplateIntro("动感时尚相片展示");
		templateModel11.setTemplateInstallState(0);
		templateModel11.setTemplateDuration(47000);
		templateModel11.setTemplatePhotoCount(30);
		templateModel11.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"donganfasionphoto/donganfasionphoto"+".bgm");
		templateModel11.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTMwNDM3MzQ5Ng");
		templateModel11.setTemplateCoverId(coverIds[12]);
		templateModel11.setTemplatePoints(0);
		// 0.5M is the smallest size string set in the catalog.
		templateModel11.setTemplateSize("0.5M");
		templateModel11.setTemplateFolder("donganfasionphoto");
		result.add(templateModel11);
		
		
		TemplateModel templateModel15 = new TemplateModel();
		templateModel15.setTemplateId(11);//模板id
		templateModel15.setTemplateType(2);
		templateModel15.setTemplateName("3D超细多图展示");
		templateModel15.setTemplateResPath("template/chaoxiduotuzhanshi");
		templateModel15.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20141220_172811.jpg");
		List<String> TemplateMusiclist15 = new ArrayList<>();
		// The resource path and all derived strings in this block use the same folder name.
		TemplateMusiclist15.add(MediaStorage.getTemplateDirPath()+"chaoxiduotuzhanshi/chaoxiduotuzhanshi"+".bg");
		templateModel15.setTemplateBackgrounds(TemplateMusiclist15);
		List<String> TemplateMusicBg15 = new ArrayList<>();
		TemplateMusicBg15.add("biankuang.png");
		templateModel15.setTemplateIntro("3D多图，强烈的空间感");
		templateModel15.setTemplateMusicBg(TemplateMusicBg15);
		templateModel15.setTemplateInstallState(0);
		templateModel15.setTemplateDuration(118000);
		templateModel15.setTemplatePhotoCount(29);
		templateModel15.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"chaoxiduotuzhanshi/chaoxiduotuzhanshi"+".bgm");
		templateModel15.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "chaoxiduotuzhanshi");
		templateModel15.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTMyNjE4NjA2OA");
		templateModel15.setTemplateCoverId(coverIds[13]);
		templateModel15.setTemplateFolder("chaoxiduotuzhanshi");;
		templateModel15.setTemplateSize("1.73M");
		templateModel15.setTemplatePoints(200);
		result.add(templateModel15);
		
		TemplateModel templateModel17 = new TemplateModel();//星空
		templateModel17.setTemplateId(4);//模板id
		templateModel17.setTemplateType(0);
		templateModel17.setTemplateName("星空");
		templateModel17.setTemplateResPath("template/wanmeixinkon");
		// This cover location under DCIM/Camera is the same string the id 0 block uses near the
		// end.
		templateModel17.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/Camera/IMG_20150116_193545.jpg");
		List<String> TemplateMusiclist17 = new ArrayList<>();
		TemplateMusiclist17.add(MediaStorage.getTemplateDirPath()+"xinkon/xinkon"+".bg");
		templateModel17.setTemplateBackgrounds(TemplateMusiclist17);
		List<String> TemplatePhotoframe17 = new ArrayList<>();
		TemplatePhotoframe17.add("王妃1.mp3");
		templateModel17.setTemplatePhotoFrame(TemplatePhotoframe17);
		List<String> TemplateMusicBg17 = new ArrayList<>();
		TemplateMusicBg17.add("biankuang.png");
		templateModel17.setTemplateMusicBg(TemplateMusicBg17);
		templateModel17.setTemplateIntro("好看星空背景，时间较长，适合做电子相册");
		templateModel17.setTemplateInstallState(0);
		templateModel17.setTemplateDuration(181000);
		templateModel17.setTemplatePhotoCount(21);
		templateModel17.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"xinkon/xinkon"+".bgm");
		templateModel17.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTI1MTQ2MjI5Ng");
		templateModel17.setTemplateCoverId(coverIds[14]);
		templateModel17.setTemplatePoints(0);
		// The download link and folder use xinkon, the same stem as the .bg and .bgm paths above.
		// That stem is not the one in the resource path.
		templateModel17.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "xinkon");
		templateModel17.setTemplateFolder("xinkon");
		templateModel17.setTemplateSize("14.7M");
		result.add(templateModel17);
		
		TemplateModel templateModel12 = new TemplateModel();
		templateModel12.setTemplateId(10);//模板id
		templateModel12.setTemplateType(2);
		templateModel12.setTemplateName("时尚动感图片展示");
		// As in the id 9 block, the download link is set before the resource path, which has no
		// effect on the result.
		templateModel12.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "fasionDonganPicture");
		templateModel12.setTemplateResPath("template/fasionDonganPicture");
		List<String> TemplatePhotoframe12 = new ArrayList<>();
		TemplatePhotoframe12.add("王妃1.mp3");
		templateModel12.setTemplatePhotoFrame(TemplatePhotoframe12);
		List<String> TemplateMusiclist12 = new ArrayList<>();
		TemplateMusiclist12.add(MediaStorage.getTemplateDirPath()+"fasionDonganPicture/fasionDonganPicture"+".bg");
		templateModel12.setTemplateBackgrounds(TemplateMusiclist12);
		List<String> TemplateMusicBg12 = new ArrayList<>();
		TemplateMusicBg12.add("biankuang.png");
		templateModel12.setTemplateMusicBg(TemplateMusicBg12);
		templateModel12.setTemplateIntro("时尚动感图片展示，立体三角形展示，动感音乐");
		templateModel12.setTemplateInstallState(0);
		templateModel12.setTemplateDuration(121000);
		templateModel12.setTemplatePhotoCount(30);
		templateModel12.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"fasionDonganPicture/fasionDonganPicture"+".bgm");
		templateModel12.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTMwNDM2NDk4OA");
		// Slot 15 belongs to id 10, another case where the slot and the id differ.
		templateModel12.setTemplateCoverId(coverIds[15]);
		templateModel12.setTemplatePoints(0);
		templateModel12.setTemplateSize("1.73M");
		templateModel12.setTemplateFolder("fasionDonganPicture");
		result.add(templateModel12);
		
		TemplateModel templateModel23 = new TemplateModel();
		templateModel23.setTemplateId(8);//模板id
		templateModel23.setTemplateType(0);
		templateModel23.setTemplateName("影片放映");
		templateModel23.setTemplateResPath("template/dianyingfangyin");
		templateModel23.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20150116_202834.jpg");
		List<String> TemplateMusiclist23 = new ArrayList<>();
	    // Derived in the same way as the other directory-based paths, with the folder name on both
	    // sides of the slash.
	    TemplateMusiclist23.add(MediaStorage.getTemplateDirPath()+"dianyingfangyin/dianyingfangyin"+".bg");
		templateModel23.setTemplateBackgrounds(TemplateMusiclist23);
		List<String> TemplatePhotoframe23 = new ArrayList<>();
		TemplatePhotoframe23.add("王妃1.mp3");
		templateModel23 .setTemplatePhotoFrame(TemplatePhotoframe23);
		List<String> TemplateMusicBg23 = new ArrayList<>();
		TemplateMusicBg23.add("biankuang.png");
		templateModel23.setTemplateIntro("好看胶片相框，照片滚动展示");
		templateModel23.setTemplateMusicBg(TemplateMusicBg23);
		templateModel23.setTemplateInstallState(0);
		templateModel23.setTemplateDuration(148000);
		templateModel23.setTemplatePhotoCount(24);
		templateModel23.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"dianyingfangyin/dianyingfangyin"+".bgm");
		templateModel23.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTI3MzY3ODI1Ng");
		// Index 16 is the seventeenth block. Removing any block above would shift this entry to a
		// different cover.
		templateModel23.setTemplateCoverId(coverIds[16]);
		templateModel23.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "dianyingfangyin");
		templateModel23.setTemplateFolder("dianyingfangyin");
		templateModel23.setTemplateSize("9.79M");
		// No setTemplatePoints call is made for this entry, so its points price is the model's default
		// when the adjustment below runs.
		result.add(templateModel23);
		
		TemplateModel templateModel24 = new TemplateModel();
		templateModel24.setTemplateId(7);//模板id
		templateModel24.setTemplateType(0);
		templateModel24.setTemplateName("片头");
		templateModel24.setTemplateResPath("template/lizi");
		templateModel24.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20150116_202834.jpg");
		List<String> TemplateMusiclist24 = new ArrayList<>();
		// The background and .bgm stem dianying_piantou differs from the resource path
		// template/lizi this block shares with three others.
		TemplateMusiclist24.add(MediaStorage.getTemplateDirPath()+"dianying_piantou/dianying_piantou"+".bg");
		templateModel24.setTemplateBackgrounds(TemplateMusiclist24);
		List<String> TemplatePhotoframe24 = new ArrayList<>();
		TemplatePhotoframe24.add("王妃1.mp3");
		templateModel24 .setTemplatePhotoFrame(TemplatePhotoframe24);
		List<String> TemplateMusicBg24 = new ArrayList<>();
		TemplateMusicBg24.add("biankuang.png");
		templateModel24.setTemplateIntro("震撼电影片头，建议使用拍照里面的电影场景制作图片");
		templateModel24.setTemplateMusicBg(TemplateMusicBg24);
		templateModel24.setTemplateInstallState(0);
		templateModel24.setTemplateDuration(118000);
		templateModel24.setTemplatePhotoCount(21);
		templateModel24.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"dianying_piantou/dianying_piantou"+".bgm");
		templateModel24.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XMTI1NjUzNTQ3Mg");
		templateModel24.setTemplateCoverId(coverIds[17]);
		templateModel24.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "dianying_piantou");
		templateModel24.setTemplateFolder("dianying_piantou");
		templateModel24.setTemplateSize("4.12M");
		// As with the entry before, no points price is set here.
		result.add(templateModel24);
		
		TemplateModel templateModel25 = new TemplateModel();
		templateModel25.setTemplateId(3);//模板id
		// Here the name is set before the type. The reversed order does not change the finished
		// model.
		templateModel25.setTemplateName("火花粒子");
		templateModel25.setTemplateType(0);
		templateModel25.setTemplateResPath("template/huohualizi");
		templateModel25.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/Camera/IMG_20150116_190744.jpg");
		List<String> TemplateMusiclist25 = new ArrayList<>();
		TemplateMusiclist25.add(MediaStorage.getTemplateDirPath()+"huohualizi/huohualizi"+".bg");
		templateModel25.setTemplateBackgrounds(TemplateMusiclist25);
		List<String> TemplatePhotoframe25 = new ArrayList<>();
		TemplatePhotoframe25.add("王妃1.mp3");
		templateModel25.setTemplatePhotoFrame(TemplatePhotoframe25);
		List<String> TemplateMusicBg25 = new ArrayList<>();
		TemplateMusicBg25.add("biankuang.jpg");
		templateModel25.setTemplateIntro("用绚丽的爆炸火花效果作为背景，可使用创作图片功能，制作合适尺寸的图片后制作视频");
		templateModel25.setTemplateMusicBg(TemplateMusicBg25);
		// Install state 1 is passed only here and in the id 2 block that follows. Every other
		// block passes 0.
		templateModel25.setTemplateInstallState(1);
		// 8500 is the smallest duration value in the catalog.
		templateModel25.setTemplateDuration(8500);
		templateModel25.setTemplatePhotoCount(6);
		templateModel25.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"huohualizi/huohualizi"+".bgm");
		templateModel25.setTemplateCoverId(coverIds[18]);
		templateModel25.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "huohualizi");
		templateModel25.setTemplateFolder("huohualizi");
		templateModel25.setTemplateSize("2.82M");
		templateModel25.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XOTIyNjUyMjMy.html");
		// Passes the same coverIds[18] value again, so the final cover is unchanged.
		templateModel25.setTemplateCoverId(coverIds[18]);
		templateModel25.setTemplatePoints(0);
		result.add(templateModel25);
		
		TemplateModel templateModel21 = new TemplateModel();
		templateModel21.setTemplateId(2);//模板id
		templateModel21.setTemplateName("3D空间");
		templateModel21.setTemplateType(2);
		templateModel21.setTemplateResPath("template/guang");
		templateModel21.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/Camera/IMG_20150116_205930.jpg");
		List<String> TemplateMusiclist21 = new ArrayList<>();
		// The background list holds a bare video file name, not a path built from
		// getTemplateDirPath().
		TemplateMusiclist21.add("guang.mp4");
		templateModel21.setTemplateBackgrounds(TemplateMusiclist21);
		List<String> TemplatePhotoframe21 = new ArrayList<>();
		TemplatePhotoframe21.add("王妃1.mp3");
		templateModel21.setTemplatePhotoFrame(TemplatePhotoframe21);
		List<String> TemplateMusicBg21 = new ArrayList<>();
		TemplateMusicBg21.add("biankuang.jpg");
		templateModel21.setTemplateMusicBg(TemplateMusicBg21);
		templateModel21.setTemplateIntro("3D简洁立方体，动感照片，带来不一样的体验");
		templateModel21.setTemplateInstallState(1);
		templateModel21.setTemplateDuration(15700);
		templateModel21.setTemplatePhotoCount(11);
		// A bare file name again, not a path under the template directory.
		templateModel21.setTemplateBgmPath("Rapid coaster.mp3");
		templateModel21.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XOTQ2OTk0ODU2.html");
		templateModel21.setTemplateCoverId(coverIds[19]);
		templateModel21.setTemplatePoints(0);
		// This entry also sets no download link, folder or size, like the id 6 block earlier.
		result.add(templateModel21);
		
		// This template uses id 0, the lowest id in the catalog, and takes coverIds[20].
		TemplateModel templateModel100 = new TemplateModel();//完美星空
		templateModel100.setTemplateId(0);//模板id
		templateModel100.setTemplateType(0);
		templateModel100.setTemplateName("完美星空");
		templateModel100.setTemplateResPath("template/wanmeixingkong");
		// Shares its cover location string with the id 4 block above.
		templateModel100.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/Camera/IMG_20150116_193545.jpg");
		List<String> TemplateMusiclist100 = new ArrayList<>();
		TemplateMusiclist100.add(MediaStorage.getTemplateDirPath()+"wanmeixingkong/wanmeixingkong"+".bg");
		templateModel100.setTemplateBackgrounds(TemplateMusiclist100);
		List<String> TemplatePhotoframe100 = new ArrayList<>();
		TemplatePhotoframe100.add("王妃1.mp3");
		templateModel100.setTemplatePhotoFrame(TemplatePhotoframe100);
		List<String> TemplateMusicBg100 = new ArrayList<>();
		TemplateMusicBg100.add("biankuang.png");
		templateModel100.setTemplateMusicBg(TemplateMusicBg100);
		templateModel100.setTemplateIntro("长视频，好看光效果");
		templateModel100.setTemplateInstallState(0);
		templateModel100.setTemplateDuration(90000);
		templateModel100.setTemplatePhotoCount(21);
		templateModel100.setTemplateBgmPath(MediaStorage.getTemplateDirPath()+"wanmeixingkong/wanmeixingkong"+".bgm");
		templateModel100.setTemplateCoverId(coverIds[20]);
		templateModel100.setTemplateDownloadUrl(MediaStorage.DOWNLOAD_BASE_URL + "wanmeixingkong");
		templateModel100.setTemplateFolder("wanmeixingkong");
		templateModel100.setTemplateSize("5.47M");
		templateModel100.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XOTIyNjQzMTQ0.html");
		// Passes the same coverIds[20] value again, so the final cover is unchanged.
		templateModel100.setTemplateCoverId(coverIds[20]);
		templateModel100.setTemplatePoints(0);
		result.add(templateModel100);
		
		TemplateModel templateModel22 = new TemplateModel();
		templateModel22.setTemplateId(1);//模板id
		templateModel22.setTemplateType(2);
		templateModel22.setTemplateName("多边形");
		templateModel22.setTemplateResPath("template/lizi");
		templateModel22.setTemplateCoverUrl(MediaStorage.externalRoot+"/DCIM/IMG_20150116_202834.jpg");
		List<String> TemplateMusiclist22 = new ArrayList<>();
		// This is the only block whose background list has more than one item. All three are bare
		// file names.
		TemplateMusiclist22.add("lizi.mp4");
		TemplateMusiclist22.add("那些年1.mp4");
		TemplateMusiclist22.add("那些年2.mp4");
		templateModel22.setTemplateBackgrounds(TemplateMusiclist22);
		List<String> TemplatePhotoframe22 = new ArrayList<>();
		TemplatePhotoframe22.add("王妃1.mp3");
		TemplatePhotoframe22.add("王妃2.mp3");
		TemplatePhotoframe22.add("王妃3.mp3");
		templateModel22 .setTemplatePhotoFrame(TemplatePhotoframe22);
		List<String> TemplateMusicBg22 = new ArrayList<>();
		TemplateMusicBg22.add("biankuang.png");
		templateModel22.setTemplateIntro("简洁多边形，时尚简单");
		templateModel22.setTemplateMusicBg(TemplateMusicBg22);
		templateModel22.setTemplateInstallState(0);
		templateModel22.setTemplateDuration(33000);
		templateModel22.setTemplatePhotoCount(15);
		// This last entry reads coverIds[21], the highest index used, which is why coverIds needs at
		// least 22 entries. It sets no points price, download link, folder or size.
		templateModel22.setTemplateBgmPath("Overcomer.mp3");
		templateModel22.setTemplatePreviewUrl("http://v.youku.com/v_show/id_XOTQ1NDA0Nzky.html");
		// The final cover lookup in this method. An added template would need a new index here and
		// one more entry in every coverIds array passed in.
		templateModel22.setTemplateCoverId(coverIds[21]);
		// Appended last, so this entry sits at the end of the list handed to setItems.
		result.add(templateModel22);
		
		
		// 获取当前年份、月份、日期
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the +1 moves it to 1-to-12 numbering: month index 1
		// becomes 2, which is what the test below compares against.
		int month = calendar.get(Calendar.MONTH) + 1;
		// Calendar.DATE is the day of the month, counting from 1.
		int day = calendar.get(Calendar.DATE);
		
		// 2016年2月7日至13日期间，所有模板等级按八折计算
		if (year == 2016 && month == 2 && day > 6 && day < 14) {
			// Runs after all 22 blocks are appended, so the scaling reaches every entry, including
			// those whose price was never set and so starts from the model's default.
			for (int i = 0; i < result.size(); i++) {
				TemplateModel templateModel = (TemplateModel) result.get(i);
				// Multiplying before dividing matters in int arithmetic. 5 * 8 / 10 gives 40 / 10
				// = 4, while 5 / 10 * 8 would give 0. Division truncates toward zero, and since
				// every call builds new models, the factor is applied once per model.
				templateModel.setTemplatePoints(templateModel.getTemplatePoints() * 8 / 10);
			}
		}
		
		
		// The catalog gets the models in the order they were added. That same order decides which
		// coverIds index each template reads. Inserting or moving a block shifts every later
		// template's cover.
		EmptyPlaylist.setItems(result);
	}

}
