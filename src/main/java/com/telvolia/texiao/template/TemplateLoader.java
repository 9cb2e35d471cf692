/*
 * Background thread that fills the template playlists at startup or on refresh. It builds the
 * template catalogue from a fixed list of drawable icons only when EmptyPlaylist has no items,
 * then marks installed templates and reloads the playlist classes in turn. After that it notifies
 * OrderHelper.listener, starts a recommendation download on TaskExecutor with that listener, and
 * finally sets the listener to null, so the static listener must be set before each run.
 */
package com.telvolia.texiao.template;

import com.base.lib.core.task.TaskExecutor;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.playlist.PlaylistFive;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.playlist.PlaylistManager;
import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.playlist.TemplateCatalog;
import com.telvolia.texiao.R;
import com.telvolia.texiao.download.RecommendDownloadThread;

class TemplateLoader extends Thread {
		private final boolean refresh;

		TemplateLoader(boolean refresh) {
			super();
			this.refresh = refresh;
		}

		@Override
		public void run(){
			// 设置模板品类目录
			int[] resIds = new int[] {
					R.drawable.template_zesexuanku_icon,
					R.drawable.template_childphoto_icon,
					R.drawable.template_fashionshanguang_icon,
					R.drawable.template_3ddianziphogo_icon,
					R.drawable.template_tiehua_icon,
					R.drawable.template_shupinhuaqiangu_icon,
					R.drawable.template_honseaixin_icon,
					R.drawable.template_3dcitynight_icon,
					R.drawable.template_qianhuabaitai_icon,
					R.drawable.template_zazhi_icon,
					R.drawable.template_virtual3dindoorspace_icon,
					R.drawable.template_shupinhuaqiangu_icon,
					R.drawable.template_donganfasionphoto_icon,
					R.drawable.template_chaoxiduotuzhanshi_icon,
					R.drawable.template_xingkong_icon,
					R.drawable.template_fasiondonganpicture_icon,
					R.drawable.template_dianyingfangying_icon,
					R.drawable.template_piantou_icon,
					R.drawable.template_huo_icon,
					R.drawable.template_3d_konjian_icon,
					R.drawable.template_wanmeixinkong_icon,
					R.drawable.template_duobianxing_icon,
					R.drawable.template_tiehua_icon,
			};
			if(EmptyPlaylist.getItems().size() == 0) {
				TemplateCatalog.buildTemplates(resIds);
			}
			// Runs after the catalogue build so the built items are marked.
			OrderHelper.markInstalledTemplates(OrderHelper.listener,EmptyPlaylist.getItems());
			// refresh is passed to every reload below except PlaylistTwo's.
			PlaylistManager.reload(refresh);
			PlaylistTwo.reload();
			PlaylistFour.reload(refresh);
			PlaylistFive.reload(refresh);
			OrderHelper.listener.notifyLoaded();
			TaskExecutor.execute(new RecommendDownloadThread("p0",true,OrderHelper.listener));
			OrderHelper.listener = null;
		}
	}
