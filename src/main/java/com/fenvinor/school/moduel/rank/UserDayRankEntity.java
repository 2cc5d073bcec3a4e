/*
 * Holds a smaller day-rank record. Each of its fields also exists in StudyUserDayRankBean with the
 * same String type and plain accessors, and its nested record keeps only get and level. The two
 * nested record classes are separate types, so a list of one cannot be assigned to a field of the
 * other even where the fields match. Any field that is never set stays null.
 */
package com.fenvinor.school.moduel.rank;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class UserDayRankEntity extends BaseEntity
{
    private String rank;
    private String period;
    private String last_day_beat;
    private String last_day_rank;
    private String weekly_learn_time;
    private String next_level;
    private String next_level_require_time;
    private String next_level_require_percent;
    private String next_level_remain;
    private String next_level_send;
    private String total_point;
    private String expect_point;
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

    /**
     * Declared after its accessors; in Java, field order does not affect access from methods above
     * it.
     */
    private String update_time;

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

    public String getPeriod()
    {
        return period;
    }

    public void setPeriod(String period)
    {
        this.period = period;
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
     * Carries only the earned flag and the level number, the two values RankLevelFragment reads to
     * pick a medal.
     */
    public static class UserStarRecordBean
    {
        /**
         * Earned flag kept as text; "1" is the value RankLevelFragment treats as earned.
         */
        private String get;
        private String level;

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
    }
}
