/*
 * Gathers the ids of videos still under review, asks the batch endpoint for their state and copies
 * the answers back into the given list. It then notifies the listener and saves the video list.
 * YoukuClient.busy is cleared at the end whether the pass succeeds or throws, which lets the next
 * startReview run.
 */
package com.telvolia.playlist;

import com.telvolia.json.TemplateJsonCodec;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.ShareVideoModel;
import com.telvolia.media.project.VideoModel;

import java.util.ArrayList;
import java.util.List;

class ReviewThread extends Thread {
    /**
     * This is the caller's list, edited in place, so the caller sees the updates. Every element
     * must be a VideoModel or the cast throws.
     */
    private final List items;
    private final YoukuClient.ReviewListener listener;
		
    ReviewThread(List items, YoukuClient.ReviewListener listener) {
        super();
			
        this.items = items;
        this.listener = listener;
    }
		
    @Override
    public void run() {
        try{
            // getVideoState supplies the query id and getShareLink holds the status. For three
            // videos with states "a", "b", "c" and links null, "normal", "x", ids becomes "a,c".
            String ids = "";
						
            // check each video, if any need request update?
            for (int i = 0; i < this.items.size(); i ++) {
                VideoModel video = (VideoModel)this.items.get(i);
                if (video.getVideoState() != null && video.getVideoState().length() > 0) {
                    if (video.getShareLink() == null ||
                            (video.getShareLink() != null &&
                                    !video.getShareLink().equals("normal"))) {
                        if (ids.length() > 0)
                            ids += ",";
							
                        ids += video.getVideoState();
                    }
                }
            }

            // With no pending videos there is no request, no listener call and no save.
            if (ids.length() > 0)
            {
                // do the query now
                String url = YoukuClient.API_BASE + YoukuClient.BATCH_URL + ids;
                String jstr = YoukuClient.httpGet(url);

                List<MediaItem> results = new ArrayList<>();
                TemplateJsonCodec.parseVideos(results, jstr, 1);
								
                // If parsing yields no results, the listener is not called and nothing is saved.
                if (results.size() > 0){
                    // process the results
                    for (int i = 0; i < results.size(); i ++) {
                        // Each result matches the first video whose getVideoState equals the
                        // result's getVideoId. That video takes the result's getVideoState as its
                        // share link and the result's getShareLink as its video id. The break
                        // means duplicate entries after it are left alone.
                        ShareVideoModel element = (ShareVideoModel)results.get(i);
												
                        for (int j=0; j < this.items.size(); ++j) {
                            VideoModel video = (VideoModel)this.items.get(j);
                            if (element.getVideoId().equals(video.getVideoState())) {
                                // state change?
                                video.setShareLink(element.getVideoState());
										
                                // id change?
                                video.setVideoId(element.getShareLink());
										
                                // notify update
                                if ("normal".equals(video.getShareLink())) {
                                    if (this.listener != null) {
                                        // show message
                                        String msg = "视频" + video.getVideoName() + "已审核通过";
                                        this.listener.onMessage(msg);
                                    }
                                }

                                break;
                            }
                        }
                    }
										
                    // onComplete fires once per batch that had results, before the save.
                    if (this.listener != null) {
                        this.listener.onComplete();
                    }
										
                    // This saves PlaylistTwo.items, so the edits reach disk only when the caller
                    // passed that same list.
                    PlaylistTwo.saveItems();
                }
            }
        }catch (Exception e) {
            // Any failure, such as a bad cast, a null result id or a network error, is printed and
            // swallowed, and the busy reset below still runs.
            e.printStackTrace();
        }

        YoukuClient.busy = false;
    }
}
