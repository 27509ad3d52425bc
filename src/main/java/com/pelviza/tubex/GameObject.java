/*
 * Holds the state of one game entity in package-visible fields and has no methods, so any code in
 * the package reads and writes an entity's values directly, starting from Java's zero defaults.
 */
package com.pelviza.tubex;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameObject
{
	Sprite spr;
	int type;
	String name;
	boolean active, remove, pressed, drop, move;
	float x, y, mx, my, speed,  dec;
	float slowdown; //скколько отнимать пикселей в секунду
	float width, height;
	float xStart, yStart;
	int frame, number, direction, dx, dy, xp, yp, countActive, frames, count;
	String dir;
	boolean start;
	boolean killed;
	boolean found;
	boolean checkDelete;
	boolean hitGreenBox, hitMetal, hitWood;
	float size;
	float angle;
	boolean sensor;
	boolean eat;
	int id;
	Image img;
	boolean connected;
	int cell, cellPre;
	int score;
	String textScores, textUser, textPlace;
}
