/*
 * Groups hour and minute options as lists of strings: separate hour lists for today, tomorrow and
 * TDAT, and a shared minute list. Each getter replaces a null list with a new empty ArrayList and
 * stores it. Callers therefore never get null, and later calls return that same list.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;
import java.util.List;

public class AllTimeBean
{
	private List<String> Hours;
	private List<String> Minutes;
	private List<String> TodayHours;
	private List<String> TomorrowHours;
	private List<String> TDATHours;
	private List<String> CommonMinutes;
	
	public List<String> getHours()
	{
		// Because the list is created on first read, items added to the returned list stay in this
		// bean until setHours replaces it.
		if (Hours== null)
		{
			Hours =  new ArrayList<>();
		}
		return Hours;
	}
	public void setHours(List<String> hours)
	{
		Hours = hours;
	}
	public List<String> getMinutes()
	{
		if (Minutes== null)
		{
			Minutes =  new ArrayList<>();
		}
		return Minutes;
	}
	public void setMinutes(List<String> minutes)
	{
		Minutes = minutes;
	}
	public List<String> getTodayHours()
	{
		if (TodayHours== null)
		{
			TodayHours=  new ArrayList<>();
		}
		return TodayHours;
	}
	public void setTodayHours(List<String> todayHours)
	{
		TodayHours  = todayHours;
	}
	public List<String> getTomorrowHours()
	{
		if (TomorrowHours== null)
		{
			TomorrowHours=  new ArrayList<>();
		}
		return TomorrowHours;
	}
	public void setTomorrowHours(List<String> tomorrowHours)
	{
		TomorrowHours = tomorrowHours;
	}
	public List<String> getTDATHours()
	{
		if (TDATHours== null)
		{
			TDATHours=  new ArrayList<>();
		}
		return TDATHours;
	}
	public void setTDATHours(List<String> tDATHours)
	{
		TDATHours = tDATHours;
	}
	public List<String> getCommonMinutes()
	{
		if (CommonMinutes== null)
		{
			CommonMinutes=  new ArrayList<>();
		}
		return CommonMinutes;
	}
	public void setCommonMinutes(List<String> commonMinutes)
	{
		CommonMinutes = commonMinutes;
	}
}
