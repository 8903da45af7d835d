package cn.cyvolin.beans;

/**
 * One teacher entry. All four String getters return "" for a null field, so callers need no null
 * check. CyvolinUserID reads 0 when never set.
 */
public class TeacherList {

	private String Name;
	private String Title;
	private String Description;
	private String ImagePath;
	private int CyvolinUserID;

	public String getName() {
		return Name==null?"":Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getTitle() {
		return Title==null?"":Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getDescription() {
		return Description==null?"":Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getImagePath() {
		return ImagePath==null?"":ImagePath;
	}

	public void setImagePath(String ImagePath) {
		this.ImagePath = ImagePath;
	}

	public int getCyvolinUserID() {
		return CyvolinUserID;
	}

	public void setCyvolinUserID(int CyvolinUserID) {
		this.CyvolinUserID = CyvolinUserID;
	}
}
