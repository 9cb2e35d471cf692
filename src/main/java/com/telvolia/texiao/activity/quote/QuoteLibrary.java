/*
 * Builds fixed, hard-coded groups of Quote entries, each group as its own list. Every public
 * method takes the caller's outer list, creates one fresh inner list, fills it with Quote objects
 * whose text, translation and source are set in turn, and appends that inner list as a single
 * element. The outer list is the only shared state, the order in which the caller invokes the
 * methods decides each group's index, and no method reads or clears what is already there.
 */
package com.telvolia.texiao.activity.quote;

import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.quote.Quote;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so it keeps no state between calls.
 */
public class QuoteLibrary {

	/**
	 * Appends one group of 11 quotes as a single new element of quoteItemList; calling it twice
	 * appends two separate but equal groups, since nothing checks for duplicates.
	 */
	public static void fillLeftEarQuotes(List<List<MediaItem>> quoteItemList) {
		// A null outer list makes the call a silent no-op rather than a NullPointerException; the
		// same guard opens every fill method.
		if (quoteItemList != null) {
			// A new list on each call, so a group never shares its list with another group or with
			// an earlier call.
			List<MediaItem> quoteList = new ArrayList<MediaItem>();
			// Each entry gets its own Quote instance; the variable is reused but is pointed at a
			// new object before every set of fields, so entries already in the list are not
			// overwritten.
			Quote quote = new Quote();
			quote.setText("It's never-goodbye");
			quote.setTranslation("You'll always be with me,and you'll always be my brother");
			quote.setSource("速度与激情7");
			quoteList.add(quote);
			// Creating the new object before setting fields is required, because setting them on
			// the previous object would change the quote already added to the list.
			quote = new Quote();
			quote.setText("时光只会老去 但时光从不会欺骗我们");
			quote.setTranslation("But the time never deceive us.");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("信仰就是不想知道真相是什么");
			quote.setTranslation("Belief:notwanting to know the truth is.");
			quote.setSource("尼采");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("适当的路，正确的路和唯一的路，这样的路并不存在");
			quote.setTranslation("The right way, the right way and the only way, this path does not exist.");
			quote.setSource("尼采");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("此处无声的 不止爱情 还有青春");
			quote.setTranslation("Young");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("左边是回不去的旅途 右边是无法拥抱的幸福");
			quote.setTranslation("Life is full of regrets");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我知道，我们都将离开，我们都不会再回来");
			quote.setTranslation("We will say goodbye");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我没有勇气折断我的翅膀，却也飞不到任何地方");
			quote.setTranslation("I have the courage to break ym wings but can not fly anywhere");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("你依旧不知去向 夜色无心旧模样");
			quote.setTranslation("You still look like the old night not disappear without a trace.");
			quote.setSource("");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("喜欢的人不出现 出现的人不喜欢");
			quote.setTranslation("Those who I like does not appear, and those who has appeared are all I don't like.");
			quote.setSource("歌曲《一辈子孤单》--刘若英");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("得失眠症的人无法真正入睡，也没有清醒的时刻");
			quote.setTranslation("You're never really sleep, nor awake");
			quote.setSource("电影《搏击俱乐Fight Club》");
			quoteList.add(quote);
			// The group is appended only after all entries are built, so the outer list grows by
			// exactly one element per call; for example, on an empty list, this call followed by
			// fillHeYiQuotes leaves size 2, with 11 quotes at index 0 and 7 at index 1.
			quoteItemList.add(quoteList);
		}
	}

	/**
	 * Same pattern as the method above, appending one group of 7 quotes.
	 */
	public static void fillHeYiQuotes(List<List<MediaItem>> quoteItemList) {
		if (quoteItemList != null) {
			List<MediaItem> quoteList = new ArrayList<MediaItem>();
			Quote quote = new Quote();
			quote.setText("一人花开，一人花落，这些年从头到尾，无人问询");
			quote.setTranslation("Bloomed alone,withered alone,nobody cares about me all years around.");
			quote.setSource("电影《何以笙箫默》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("地球是圆的 是为了让失散的恋人再重逢");
			quote.setTranslation("The earth is round is to let the lost lover again");
			quote.setSource("电影《何以笙箫默》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("向来缘浅，奈何情深");
			quote.setTranslation("Beloved less,but love more.");
			quote.setSource("电影《何以笙箫默》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("如果世界上曾经有那个人出现过，其他人都会变成将就，而我不愿意将就");
			quote.setTranslation("If that person once came around,any other ones would be nobody,and i don't wanna nobody.");
			quote.setSource("电影《何以笙箫默》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我们的爱情染上了尘埃 等待一场风暴的洗礼");
			quote.setTranslation("Infected dust");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("跟着你 在哪里 做什么 都好");
			quote.setTranslation("Where do you follow what is good");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("帝女花 长伴有心郎 夫妻死去树也同模样");
			quote.setTranslation("");
			quote.setSource("粤剧《帝女花.香天》");
			quoteList.add(quote);
			// Lands at the next index after any groups already in the outer list.
			quoteItemList.add(quoteList);
		}
	}

	/**
	 * Builds a group of 6 quotes and appends it the same way; the inner list is typed as
	 * MediaItem, so each Quote is stored through that type.
	 */
	public static void fillDongNanQuotes(List<List<MediaItem>> quoteItemList) {
		if (quoteItemList != null) {
			List<MediaItem> quoteList = new ArrayList<MediaItem>();
			Quote quote = new Quote();
			quote.setText("天生我才必有用 不如自挂东南枝 人生在世不如意 不如自挂东南枝");
			quote.setTranslation("You are dongnanzhi!");
			quote.setSource("动漫《十万个冷笑话》》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("人家只是个小职员啦 工作的 没提成 别人休假我加班 房贷没还清 保险自己缴");
			quote.setTranslation("I'm loser");
			quote.setSource("动漫《十万个冷笑话》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("如果再见不能红着眼 是否还能借点钱");
			quote.setTranslation("Ni zou kai");
			quote.setSource("《匆匆那年恶搞》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我带着你 你一定要带着钱啊");
			quote.setTranslation("I have no money");
			quote.setSource("");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("爱情就像照片 需要大量的暗房时间来培养");
			quote.setTranslation("Love is photogenic.It needs darkness to develop.");
			quote.setSource("卡通《加菲猫 Garfield》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("要用心去爱你的邻居 不过不要让她的老公知道");
			quote.setTranslation("Love the neighbor.But don't get caught.");
			quote.setSource("卡通《加菲猫 Garfield》》");
			quoteList.add(quote);
			quoteItemList.add(quoteList);
		}
	}

	/**
	 * Appends a group of 8 quotes. Groups are independent: a Quote built here is a separate object
	 * from any similar entry in another group, so changing one leaves the others as they were.
	 */
	public static void fillSuperPowerQuotes(List<List<MediaItem>> quoteItemList) {
		if (quoteItemList != null) {
			List<MediaItem> quoteList = new ArrayList<MediaItem>();
			Quote quote = new Quote();
			quote.setText("每个人都会制造自己所惧怕的梦魇");
			quote.setTranslation("Everyone creates the thing they dread.");
			quote.setSource("电影《复仇者联盟2》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("天下无不散之筵席");
			quote.setTranslation("Nothing last forever.");
			quote.setSource("");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我一直很清醒，清醒的看着自己的沉沦");
			quote.setTranslation("I'm always sober,sober enough to watch myself fall.");
			quote.setSource("电影《何以笙箫默》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("时光只会老去 但时光不会欺骗我们");
			quote.setTranslation("But the never deceive us.");
			quote.setSource("电影《左耳》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("那些听不见音乐的人认为那些跳舞的人疯了");
			quote.setTranslation("Who were seen dancing were thought to be insane by those who couldn't hear the music.");
			quote.setSource("尼采");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("这才是真正的你，你的内心，你的灵魂");
			quote.setTranslation("See,it's who you really are.Inside.Your soul.");
			quote.setSource("《超能查派》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("最重要的不是外表");
			quote.setTranslation("Yeah,but it's not so much how you look.");
			quote.setSource("《超能查派》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我没有朋友，我们是家人");
			quote.setTranslation("I have no friends,I get family.");
			quote.setSource("速度与激情7");
			quoteList.add(quote);
			quoteItemList.add(quoteList);
		}
	}

	/**
	 * Appends a group of 5 quotes, kept in the order they are added here, since ArrayList
	 * preserves insertion order.
	 */
	public static void fillFireflyQuotes(List<List<MediaItem>> quoteItemList) {
		if (quoteItemList != null) {
			List<MediaItem> quoteList = new ArrayList<MediaItem>();
			Quote quote = new Quote();
			quote.setText("季夏三月 腐草为萤");
			quote.setTranslation("Their speckled,nightly glow draws nigh,From spring's last bounty,fireflies!");
			quote.setSource("战国《礼记.月令》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我是星光 闪烁夜空");
			quote.setTranslation("I am the starshine of the night.");
			quote.setSource("");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("倩鸟盘旋 翱翔苍穹");
			quote.setTranslation("Of beautiful birds in circling flight.");
			quote.setSource("");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("我自匆匆，风姿飘逸");
			quote.setTranslation("I am in the graceful rush");
			quote.setSource("");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("曾经沧海难为水");
			quote.setTranslation("One who has seen the ocean thinks nothing of mere rivers");
			quote.setSource("");
			quoteList.add(quote);
			quoteItemList.add(quoteList);
		}
	}

	/**
	 * Appends the smallest group, 2 quotes; group sizes across these methods range from 2 to 11,
	 * so no fixed size per group holds.
	 */
	public static void fillTomorrowQuotes(List<List<MediaItem>> quoteItemList) {
		if (quoteItemList != null) {
			List<MediaItem> quoteList = new ArrayList<MediaItem>();
			Quote quote = new Quote();
			quote.setText("哪天你想要闪电结婚 清先帮我找一个好男人");
			quote.setTranslation("Which day do you want to get married Qing first help me find a good man.");
			quote.setSource("歌曲《明天也要作伴》");
			quoteList.add(quote);
			quote = new Quote();
			quote.setText("明白了现实里没有人是孙悟空 课堂老师忘了教八面玲珑");
			quote.setTranslation("I have realized that no one is Monkey King in real life");
			quote.setSource("歌曲《匆匆》");
			quoteList.add(quote);
			// If quoteItemList is unmodifiable or fixed-size, this add throws
			// UnsupportedOperationException and the built group is discarded.
			quoteItemList.add(quoteList);
		}
	}
}
