/*
 * Holds per-object game state as package-private fields with no methods or constructor, so classes
 * in com.pelviza read and write them directly; numeric fields start at zero, flags at false, and
 * references such as ani, btn, img, spr, dir, name and the text strings at null.
 */
package com.pelviza;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class GameObject {
	float speed;
	Animation ani;
	TextureRegion keyframe;
	float x, y;
	boolean start;
	boolean sensor;
	Button btn;
	Image img;
	boolean hitWood, hitGreenBox, hitMetal;
	int id;
	float size;
	float dec;
	int score;
	String dir;
	float angle;

	boolean pressed;

	Sprite spr;

	float height, width;
	int frame, frames;
	
	int dx, dy;
	int direction;
	String name;
	
	boolean connected, found, eat, drop, move;

	boolean killed, remove;

	int cellPre;

	int cell;

	int count;

	int countActive;

	String textScores;

	String textUser;

	String textPlace;

	float xStart;

	float yStart;

	float slowdown;

	int number;

	int type;

	boolean active;

	int xp;

	int yp;

	boolean checkDelete;

	float mx;

	float my;
}
