/*
 * Prop tables indexed by GameData slot, 18 entries each: display name, shop price and the player
 * buffer a prop grants. Empty names and zero prices fill the other slots.
 */
package and.rpg.game.module;

/**
 * 道具表: 0 护盾, 3 飞行器, 6 复活药, 8 金币
 */
public class PropData {
	public static final String[] names = {"护盾", "", "", "飞行器", "", "", "复活药", "", "金币", "", "", "", "", "", "", "", "", ""};
	public static final int[] price = {500, 0, 0, 800, 0, 0, 1000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/** 道具对应的玩家buffer */
	public static final int[] bufferid = {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
}
