/*
 * Fly button for prop 3 at x 650 that ignores touches while haveuse is set; ABScene.doneProp
 * clears haveuse when flying ends.
 */
package and.rpg.game;

import android.view.MotionEvent;

/**
 * 飞行器按钮(650,425) 90x80; 飞行中不能再用
 */
public class UseFly extends UseDun {
	public boolean haveuse;

	public UseFly(SceneRisk scene) {
		super(3, 650);
	}

	public boolean isTouch(MotionEvent e) {
		return !haveuse && super.isTouch(e);
	}
}
