/*
 * Holds one job posting: an id, title, studio name and phone, salary, company nature, scale, name
 * and description, headcount, four location level ids, creation and publish times, requirements,
 * description and a city name. Every string getter returns an empty string instead of null, so
 * callers can use any text field without a check.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

/**
 * Serializable with the fixed serialVersionUID below, so instances can be stored or passed whole;
 * changing that id makes forms serialized earlier unreadable.
 */
public class JobListBean implements Serializable {

	/**
	 * xuliehua >
	 */
	private static final long serialVersionUID = 8343455778802461827L;

	/**
	 * jobId
	 */
	private int JobID;
	/**
	 * jobtitle
	 */
	private String JobTitle;
	/**
	 * studioname
	 */
	private String StudioName;
	/**
	 * salary
	 */
	private String Salary;
	/**
	 * companyNature
	 */
	private String CompanyNature;
	/**
	 * headcount
	 */
	private int HeadCount;
	/**
	 * locationLevel1id
	 */
	private int LocationLevel1ID;
	/**
	 * locationLevel2id
	 */
	private int LocationLevel2ID;
	/**
	 * locationLevel3id
	 */
	private int LocationLevel3ID;
	/**
	 * locationLevel4id
	 */
	private int LocationLevel4ID;
	/**
	 * createTime
	 */
	private String CreateTime;
	/**
	 * publishTime
	 */
	private String PublishTime;
	/**
	 * companyScale
	 */
	private String CompanyScale;
	/**
	 * companyName
	 */
	private String CompanyName;
	/**
	 * companyDescription
	 */
	private String CompanyDescription;
	/**
	 * jobRequirements
	 */
	private String JobRequirements;
	/**
	 * jobDescription
	 */
	private String JobDescription;

	/**
	 * StudioPhone and cityName are declared after the block of documented fields but behave like
	 * them: a null value reads back as an empty string.
	 */
	private String StudioPhone;

	private String cityName;

	/**
	 * The city name is stored exactly as passed; nothing here derives it from the location level
	 * ids.
	 */
	public void setCityName(String cityString) {
		this.cityName = cityString;
	}

	public String getCityName() {
		return cityName == null ? "" : cityName;
	}

	/**
	 * JobID is the posting's identifier here; equals and hashCode are not overridden, so two beans
	 * with the same JobID are still distinct objects.
	 */
	public int getJobID() {
		return JobID;
	}

	public void setJobID(int jobID) {
		JobID = jobID;
	}

	public String getJobTitle() {
		return JobTitle == null ? "" : JobTitle;
	}

	public void setJobTitle(String jobTitle) {
		JobTitle = jobTitle;
	}

	public String getStudioName() {
		return StudioName == null ? "" : StudioName;
	}

	public void setStudioPhone(String studioPhone) {
		StudioPhone = studioPhone;
	}

	public String getStudioPhone() {
		return StudioPhone == null ? "" : StudioPhone;
	}

	public void setStudioName(String studioName) {
		StudioName = studioName;
	}

	public String getSalary() {
		return Salary == null ? "" : Salary;
	}

	public void setSalary(String salary) {
		Salary = salary;
	}

	public String getCompanyNature() {
		return CompanyNature == null ? "" : CompanyNature;
	}

	public void setCompanyNature(String companyNature) {
		CompanyNature = companyNature;
	}

	/**
	 * HeadCount and the four location level ids are ints that read 0 until set, so 0 cannot be
	 * told apart from an unset value, and no check ties the ids together.
	 */
	public int getHeadCount() {
		return HeadCount;
	}

	public void setHeadCount(int headCount) {
		HeadCount = headCount;
	}

	public int getLocationLevel1ID() {
		return LocationLevel1ID;
	}

	public void setLocationLevel1ID(int locationLevel1ID) {
		LocationLevel1ID = locationLevel1ID;
	}

	public int getLocationLevel2ID() {
		return LocationLevel2ID;
	}

	public void setLocationLevel2ID(int locationLevel2ID) {
		LocationLevel2ID = locationLevel2ID;
	}

	public int getLocationLevel3ID() {
		return LocationLevel3ID;
	}

	public void setLocationLevel3ID(int locationLevel3ID) {
		LocationLevel3ID = locationLevel3ID;
	}

	public int getLocationLevel4ID() {
		return LocationLevel4ID;
	}

	public void setLocationLevel4ID(int locationLevel4ID) {
		LocationLevel4ID = locationLevel4ID;
	}

	/**
	 * Both times are kept as strings in whatever format they were set with; no parsing or ordering
	 * between creation and publish time happens here.
	 */
	public String getCreateTime() {
		return CreateTime == null ? "" : CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getPublishTime() {
		return PublishTime == null ? "" : PublishTime;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public String getCompanyScale() {
		return CompanyScale == null ? "" : CompanyScale;
	}

	public void setCompanyScale(String companyScale) {
		CompanyScale = companyScale;
	}

	public String getCompanyName() {
		return CompanyName == null ? "" : CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getCompanyDescription() {
		return CompanyDescription == null ? "" : CompanyDescription;
	}

	public void setCompanyDescription(String companyDescription) {
		CompanyDescription = companyDescription;
	}

	public String getJobRequirements() {
		return JobRequirements == null ? "" : JobRequirements;
	}

	public void setJobRequirements(String jobRequirements) {
		JobRequirements = jobRequirements;
	}

	public String getJobDescription() {
		return JobDescription == null ? "" : JobDescription;
	}

	public void setJobDescription(String jobDescription) {
		JobDescription = jobDescription;
	}

}
