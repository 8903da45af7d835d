/*
 * Wraps a request's result code, its message text and a list of TimeBeans entries. getMessage
 * turns null into an empty string, while getData can return null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class ArriveTimeBean
{
	/** Description : 请求结果 */
	private int Result;

	/** Description : 请求结果信息 */
	private String Message;

	private List<TimeBeans> Data;

	public int getResult()
	{
		return Result;
	}

	public void setResult(int Result)
	{
		this.Result = Result;
	}


	public String getMessage()
	{

		return Message == null ? "" : Message;
	}


	public void setMessage(String Message)
	{
		this.Message = Message;
	}

	public List<TimeBeans> getData()
	{

		return Data;
	}


	public void setData(List<TimeBeans> Data)
	{
		this.Data = Data;
	}
}
