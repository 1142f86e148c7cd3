package com.landalin.objects;

import android.graphics.Canvas;

/**
 * Представляет бегущий огонек
 */
public class Light extends Particle{
	boolean isOn;
	long	switchTime;
	long	times;
	
	/**
	 * Конструктор класса Light
	 * @param x - координата по X
	 * @param y - координата по Y
	 * @param radius - радиальный размер объекта
	 * @param speed - скорость
	 * @param color - цвет
	 * @param alpha - прозрачность
	 * @param blur - радиус нечеткости
	 * @param isOn - начальное состояние огонька
	 * @param switchTime - число отрисовок до переключения
	 */
	public Light(float x, float y, int radius, float speed, int color, int alpha, int blur, boolean isOn, long switchTime)
	{	
		super(x, y, radius, speed, color, alpha, blur);
		this.isOn = isOn;
		times = 0;
		this.switchTime = switchTime;
	}
	
	@Override
	public void Destroy(){
		super.Destroy();
	}
	
	public void On(){
		isOn = true;
	}
	
	public void Off(){
		isOn = false;
	}
	
	public void shift(){
		isOn = !isOn;
	}
	
	@Override
	public void Draw(Canvas canvas){
		// switchTime counts Draw calls, not milliseconds. Values of 1 or less toggle on every
		// draw.
		times++;
		if(times>=switchTime){
			times = 0;
			shift();
		}
		// The counter advances even while the light is off. With a bitmap, the position comes from
		// X and Y instead of cx and cy.
		if(isOn)
			if(img == null)
				canvas.drawCircle(cx, cy, radius, paint);
			else canvas.drawBitmap(img, X, Y, null);
	}
}
