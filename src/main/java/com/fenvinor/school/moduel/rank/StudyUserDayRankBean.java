/*
 * Holds a user's study-ranking record: rank and beat figures, weekly learning time and users,
 * next-level requirements, points, date fields and a list of per-level star records. Every field
 * except that list is a String, so numbers stay unparsed and each caller converts them, as
 * RankLevelFragment does for level and get. The accessors are plain getters and setters with no
 * checks or defaults, so a field that is never set stays null.
 */
package com.fenvinor.school.moduel.rank;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class StudyUserDayRankBean extends BaseEntity
{
	private String rank;
	private String period;
	private String period2;
	private String last_day_beat;
	private String last_day_rank;
	private String last_week_beat;
	private String level_four_rank;
	private String weekly_learn_time;
	private String weekly_learn_user;
	private String next_level;
	private String next_level_require_time;
	private String next_level_require_percent;
	private String next_level_remain;
	private String next_level_send;
	private String total_point;
	private String expect_point;
	private String id;
	private String user_id;
	private String sdate;
	private String edate;
	private String update_time;
	private String pop_last_week;
	/**
	 * Entries of the nested record type below; null until set.
	 */
	private List<UserStarRecordBean> user_star_record;

	public String getRank()
	{
		return rank;
	}

	public void setRank(String rank)
	{
		this.rank = rank;
	}

	public String getExpect_point()
	{
		return expect_point;
	}

	public void setExpect_point(String expect_point)
	{
		this.expect_point = expect_point;
	}

	public String getWeekly_learn_time()
	{
		return weekly_learn_time;
	}

	public void setWeekly_learn_time(String weekly_learn_time)
	{
		this.weekly_learn_time = weekly_learn_time;
	}

	public String getUpdate_time()
	{
		return update_time;
	}

	public void setUpdate_time(String update_time)
	{
		this.update_time = update_time;
	}

	public String getLast_day_rank()
	{
		return last_day_rank;
	}

	public void setLast_day_rank(String last_day_rank)
	{
		this.last_day_rank = last_day_rank;
	}

	public String getLast_day_beat()
	{
		return last_day_beat;
	}

	public void setLast_day_beat(String last_day_beat)
	{
		this.last_day_beat = last_day_beat;
	}

	public String getWeekly_learn_user()
	{
		return weekly_learn_user;
	}

	public void setWeekly_learn_user(String weekly_learn_user)
	{
		this.weekly_learn_user = weekly_learn_user;
	}

	public String getLast_week_beat()
	{
		return last_week_beat;
	}

	public void setLast_week_beat(String last_week_beat)
	{
		this.last_week_beat = last_week_beat;
	}

	public String getLevel_four_rank()
	{
		return level_four_rank;
	}

	public void setLevel_four_rank(String level_four_rank)
	{
		this.level_four_rank = level_four_rank;
	}

	public String getPeriod()
	{
		return period;
	}

	public void setPeriod(String period)
	{
		this.period = period;
	}

	public String getPeriod2()
	{
		return period2;
	}

	public void setPeriod2(String period2)
	{
		this.period2 = period2;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getSdate()
	{
		return sdate;
	}

	public void setSdate(String sdate)
	{
		this.sdate = sdate;
	}

	public String getEdate()
	{
		return edate;
	}

	public void setEdate(String edate)
	{
		this.edate = edate;
	}

	public String getPop_last_week()
	{
		return pop_last_week;
	}

	public void setPop_last_week(String pop_last_week)
	{
		this.pop_last_week = pop_last_week;
	}

	public String getNext_level()
	{
		return next_level;
	}

	public void setNext_level(String next_level)
	{
		this.next_level = next_level;
	}

	public String getNext_level_require_time()
	{
		return next_level_require_time;
	}

	public void setNext_level_require_time(String next_level_require_time)
	{
		this.next_level_require_time = next_level_require_time;
	}

	public String getNext_level_require_percent()
	{
		return next_level_require_percent;
	}

	public void setNext_level_require_percent(String next_level_require_percent)
	{
		this.next_level_require_percent = next_level_require_percent;
	}

	public String getNext_level_remain()
	{
		return next_level_remain;
	}

	public void setNext_level_remain(String next_level_remain)
	{
		this.next_level_remain = next_level_remain;
	}

	public String getNext_level_send()
	{
		return next_level_send;
	}

	public void setNext_level_send(String next_level_send)
	{
		this.next_level_send = next_level_send;
	}

	public String getTotal_point()
	{
		return total_point;
	}

	public void setTotal_point(String total_point)
	{
		this.total_point = total_point;
	}

	public List<UserStarRecordBean> getUser_star_record()
	{
		return user_star_record;
	}

	public void setUser_star_record(List<UserStarRecordBean> user_star_record)
	{
		this.user_star_record = user_star_record;
	}

	/**
	 * One medal-level entry. RankLevelFragment writes it to its arguments with GsonUtil and reads
	 * it back with this same class, so renaming a field here changes the JSON on both sides
	 * together.
	 */
	public static class UserStarRecordBean
	{
		/**
		 * RankLevelFragment parses this with Integer.parseInt and treats 1 as earned, which lights
		 * the medal. Any other number grays it, and non-numeric text throws.
		 */
		private String get;
		private String pop;
		/**
		 * RankLevelFragment parses this as an int from 1 to 4; it selects both the medal image and
		 * the weekly target text.
		 */
		private String level;
		private String gift_type;
		private String course_name;
		/**
		 * pop, gift_type, course_name and require_time are also kept as raw strings, with no
		 * conversion on get or set.
		 */
		private String require_time;



		public String getPop()
		{
			return pop;
		}

		public void setPop(String pop)
		{
			this.pop = pop;
		}

		public String getLevel()
		{
			return level;
		}

		public void setLevel(String level)
		{
			this.level = level;
		}

		public String getGet()
		{
			return get;
		}

		public void setGet(String get)
		{
			this.get = get;
		}

		public String getGift_type()
		{
			return gift_type;
		}

		public void setGift_type(String gift_type)
		{
			this.gift_type = gift_type;
		}

		public String getCourse_name()
		{
			return course_name;
		}

		public void setCourse_name(String course_name)
		{
			this.course_name = course_name;
		}

		public String getRequire_time()
		{
			return require_time;
		}

		public void setRequire_time(String require_time)
		{
			this.require_time = require_time;
		}
	}
}
