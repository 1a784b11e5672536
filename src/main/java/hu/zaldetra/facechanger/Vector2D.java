package hu.zaldetra.facechanger;

class Vector2D
{           
	double m_posX = 0;
	double m_posY = 0;
	
	Vector2D()
	{
	}
	
	Vector2D(double x, double y)
	{
		Set(x, y);
	}
	
	Vector2D(Vector2D pos)
	{
		Set(pos.m_posX, pos.m_posY);
	}
		
	void Set(double x, double y)
	{
		m_posX = x;
		m_posY = y;
	}
	
	/**
	 * length of vector
	 */
	double Length()
	{
		return Math.sqrt(m_posX*m_posX + m_posY*m_posY);
	}
	
	/**
	 * Returns directional angle.
	 */
	double GetDir()
	{                                 
		// Screen y grows downward, so it is negated to get angles counterclockwise from +x. For
		// example, (0,-1) gives 90.
		double rAngle = Math.atan2(-m_posY, m_posX); //reverse y axis
		rAngle *= (180/Math.PI); //to degree
		if (rAngle < 0)  rAngle += 360;
		// Result is in [0,360) but returned at float precision.
		return (float) rAngle;
	}
	
	/**
	 * Returns relative(turn) angle between two vectors.
	 */
	double GetDir(Vector2D secondVector)
	{
		double rAngle1 = Math.atan2(-m_posY, m_posX);
		rAngle1 *= (180/Math.PI); //to degree
				
		double rAngle2 = Math.atan2(-secondVector.m_posY, secondVector.m_posX);
		rAngle2 *= (180/Math.PI); //to degree
		
		// Angle of this vector minus the second, wrapped into [0,360). (0,-1) against (1,0) gives
		// 90.
		double rAngle = rAngle1 - rAngle2;
		if (rAngle < 0)  rAngle += 360;
		return (float) rAngle;
	}
}
