/*
 * Holds a role's id and grade and derives from them its display name, its percent coin and score
 * bonuses and the price of its next grade.
 */
package and.rpg.game.module;

/**
 * 角色: 等级越高金币/分数加成越多
 */
public class Roles {
	public static final int MAX_GRADE = 5;
	static final String[] NAMES = {"疾风", "磁力", "财神", "闪电"};

	private int id, grade;
	public boolean change;

	public Roles(int id, int grade) {
		this.id = id;
		this.grade = grade;
	}

	public int getRoleId() {
		return id;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int g) {
		grade = g;
	}

	public String getName() {
		return NAMES[id];
	}

	/** 金币加成(百分比) */
	public int getMoneyAdd() {
		// Role id 3 earns 8 percent per grade and the others 5, so grade 4 gives 32 or 20.
		return grade * (id == 3 ? 8 : 5);
	}

	/** 分数加成(百分比) */
	public int getScoreAdd() {
		return grade * (id == 3 ? 8 : 5);
	}

	/** 升到下一级的金币 */
	public int getUpPrice() {
		return 2000 * grade;
	}
}
