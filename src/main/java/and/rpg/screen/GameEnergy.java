/*
 * Shows each role in GameData.roleCon as a card with its grade, bonuses and upgrade price. The
 * player picks a card, then makes that role the current one or buys its next grade with coins,
 * which are prop 8. sel is the highlighted card; init resets it to the current role and touches on
 * a card move it. Each choice or upgrade is saved through GameData and sent through the surface. A
 * purchase without enough coins adds a fading tip, which run advances and draw paints.
 */
package and.rpg.screen;

import static and.rpg.screen.GameMenuManeger.*;

import and.engine.GameData;
import and.engine.GameTips;
import and.engine.MainSurface;
import and.rpg.game.module.Roles;
import and.rpg.game.UI;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * 角色: 选择与升级
 */
public class GameEnergy {
	MainSurface mainface;
	Vector tipsCon = new Vector();
	int sel;

	public GameEnergy(MainSurface ms) {
		mainface = ms;
	}

	public void init() {
		sel = GameData.curRole;
		tipsCon.removeAllElements();
	}

	public void free() {
	}

	public void run(int dt) {
		runTips(tipsCon, dt);
	}

	public void draw(Canvas canvas, Paint paint) {
		bg(canvas, paint, "角色");
		for (int i = 0; i < GameData.roleCon.length; i++) {
			Roles r = GameData.roleCon[i];
			// Card i is centred at 127 + 200i, so card 2 sits at x 527 and its 180-pixel panel
			// starts at 437.
			int x = 127 + i * 200;
			if (i == sel)
				Tool.drawRect(canvas, 255, x - 96, 96, 192, 208, 0xFFD54F);
			Tool.drawRect(canvas, 255, x - 90, 100, 180, 200, 0x37474F);
			Tool.drawString(canvas, paint, r.getName(), 26, x, 125, 0xFFFFFF, 3);
			Tool.drawString(canvas, paint, "LV." + r.getGrade(), 22, x, 160, 0xFFFFFF, 3);
			Tool.drawString(canvas, paint, "金币+" + r.getMoneyAdd() + "%", 22, x, 190, 0xFFFFFF, 3);
			Tool.drawString(canvas, paint, "分数+" + r.getScoreAdd() + "%", 22, x, 220, 0xFFFFFF, 3);
			Tool.drawString(canvas, paint, r.getGrade() < Roles.MAX_GRADE ? "升级:" + r.getUpPrice() : "满级", 20, x, 250, 0xFFD54F, 3);
			if (i == GameData.curRole)
				Tool.drawString(canvas, paint, "使用中", 22, x, 280, 0x81C784, 3);
		}
		UI.button(canvas, paint, "选择", 227, 410, 180, 70, 0x1565C0);
		UI.button(canvas, paint, "升级", 427, 410, 180, 70, 0x2E7D32);
		backBtn(canvas, paint);
		drawTips(tipsCon, canvas, paint);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The role is read before this touch's card hit test, so the two buttons act on the card
		// chosen by an earlier touch.
		Roles r = GameData.roleCon[sel];
		for (int i = 0; i < GameData.roleCon.length; i++)
			if (hit(event, 127 + i * 200, 200, 180, 200))
				sel = i;
		if (hit(event, 227, 410, 180, 70)) {
			GameData.setCurRole(r.getRoleId());
			r.change = true;
			mainface.sendChangeRole();
		} else if (hit(event, 427, 410, 180, 70) && r.getGrade() < Roles.MAX_GRADE) {
			// From grade 2 the next grade costs 4000 coins; at MAX_GRADE the upgrade branch is not
			// entered.
			int price = r.getUpPrice();
			if (GameData.getProp(8) >= price) {
				// Coins are spent by saving a negative amount of prop 8, and this runs before the
				// grade rises.
				GameData.savaProp(8, -price);
				r.setGrade(r.getGrade() + 1);
				// saveRoles runs after setGrade so the stored grade is the new one.
				GameData.saveRoles();
				r.change = true;
				mainface.sendSaveRole();
			} else {
				tipsCon.addElement(new GameTips("金币不足"));
			}
		} else if (back(event)) {
			// Both the back button and the back key return to screen 1, the main menu.
			mainface.process_set(1);
		}
		return true;
	}

	public void key(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK)
			mainface.process_set(1);
	}
}
