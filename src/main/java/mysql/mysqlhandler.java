package mysql;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

@BA.ShortName("MysqlHandler")
@BA.Author("Example Author")
@BA.Version(1.02f)

public class mysqlhandler 
{

	private Connection db = null;				//db connection handler
	public boolean isConnected = false;			//Connection state
	public String uri = null;					//uri connection string
	public String SQLError = null;				//contain sql error message	
//This class is basically just a wrapper of JDBC
	
	public mysqlhandler()
	{
		
	}
	
	public void Initialize (String host,String dbname,String user, String pass) 
	{
		String url = "jdbc:mysql://" + host + "/" + dbname;
		uri	= url + ",user=" + user + ",pass=" + pass;
		
		try 
		{
			// isConnected becomes true only if both loading the driver and connecting succeed.
			// Otherwise SQLError holds the exception text.
			Class.forName("com.mysql.jdbc.Driver").newInstance ();		//set driver
			db = DriverManager.getConnection (url, user, pass);			//Connect to server
			isConnected = true;
		}
		catch (Exception e) 
		{
			SQLError = e.toString();
		}
	}
	
	public void Close()
	{
		if (isConnected)
		{
			try 
			{
				db.close ();
				// Only reached if close() did not throw, so a failed close leaves isConnected
				// true.
				isConnected = false;
			}
			catch (Exception e)
			{
				SQLError = e.toString();
			}
		}
		else
		{
			SQLError = "The connection is already closed";
		}
	}
	
	public ResultSet Query (String queryst) throws SQLException 
	{
		if (isConnected == true)
		{
			ResultSet rs = null;
			Statement st = null;
			
			try
			{
				st = db.createStatement ();
				rs = st.executeQuery (queryst);
				// Returns null when closed or on failure, with the reason in SQLError.
				return rs;
				
			}
			catch (Exception e) 
			{
				SQLError = e.toString();
			}
		}
		else
		{
			SQLError = "The connection is closed";
		}
		
		return null;
		}	

	public boolean Exec (String queryst) throws SQLException 
	{
		if (isConnected == true)
		{
		
			Statement st = null;
			boolean b = false;
			
			try
			{
				st = db.createStatement ();
				// execute returns true when the statement produced a ResultSet. Exec therefore
				// returns true only for statements without one (updates, DDL). It returns false
				// for SELECTs, on failure or when closed.
				b = st.execute (queryst);
				
				if (b)
					return false;
				else
					return true; 
				
			}
			catch (Exception e) 
			{
				SQLError = e.toString();
			}
			
			return b;
				
		}
		else
		{
			SQLError = "The connection is closed";
			return false;
		}
	}
	
	@BA.ShortName("ResultSet")
	public static class ResultSetWrapper extends  AbsObjectWrapper<ResultSet> 
	{
		
		// Close the RecordSet
	    public void Close() throws SQLException {getObject().close();}
	        
	    // move forward the record pointer
	    public void Next() throws SQLException {
	    	// Next, Prev, setPosition and RowCount all move by absolute row number, so the wrapped
	    	// ResultSet must be scrollable. Next stays put on the last row instead of moving past
	    	// it.
	    	if (getObject().isLast() == false)
	    	{
	    		int pos = getObject().getRow();    		
	    		getObject().absolute(++pos);
	    	}    	
	    }
	    
	    // move backward the record pointer
	    public void Prev() throws SQLException {
	    	if (getObject().isFirst() == false)
	    	{
	    		int pos = getObject().getRow();    		
	    		getObject().absolute(--pos);		    		
	    	}
	    }
	    
	    //Return current position base 0
	    public int getPosition() throws SQLException
	    {
	    	// Before the first row this returns -1, since getRow gives 0.
	    	return getObject().getRow() - 1;
	    }
	    
	    //Set position base 0 
	    public void setPosition(int Value) throws SQLException
	    {
	    	// Converts base 0 to JDBC's 1-based rows: setPosition(0) goes to the first row.
	    	getObject().absolute(++Value);
	    }
	    
	    //Get number of records
	    public int RowCount() throws SQLException
	    {
	    	// getRow is 1-based and gives 0 when there is no current row. absolute(0) puts the
	    	// cursor back before the first row, so the starting place is always restored. Example:
	    	// at row 3 of 10, last() reads 10 and absolute(3) moves back.
	    	int position = getObject().getRow();
	    	getObject().last();
	    	int rowCount = getObject().getRow();
	    	
	    	if (position >= 0)
	    		getObject().absolute(position);
	    	
	    	return rowCount;
	    }
	    
	    //Get Number of Columns for the ResultSet
	    public int ColumnCount() throws SQLException  
		{
	    	ResultSetMetaData rsmd = getObject().getMetaData();
	    	int cols = rsmd.getColumnCount();
	    	return cols;
	    }
	    
	    // Return the value of the column in position colnum (base 0) as Integer
	    public int GetInt(int colnum) throws SQLException
	    {
	    	// JDBC columns start at 1, so GetInt(0) reads the first column.
	    	return getObject().getInt(++colnum); 
	    }
	    
	    // Return the value of the column named colname as Integer
	    public int GetInt2(String colname) throws SQLException
	    {
	    	return getObject().getInt(colname);
	    }

	    // Return the value of the column in position colnum (base 0) as String
	    public String GetString(int colnum) throws SQLException
	    {
	    	return getObject().getString(++colnum); 
	    }
	    
	    // Return the value of the column named colname as String
	    public String GetString2(String colname) throws SQLException
	    {
	    	return getObject().getString(colname);
	    }	
	}
	

	/**
	* Main method for testing without the abstraction of the B4A 
	*/
	public static void main(String[] args) 
	{	
		String test = "";
		
		//init class
		mysqlhandler mh1 = new mysqlhandler();
		
		try
		{
			mh1.Initialize(System.getProperty("mysql.host", "192.168.61.13"),"dsgest", "DB_USER","DB_PASSWORD");
		
			if (mh1.SQLError != null)
			{
				System.out.println(mh1.SQLError + "\r\n");
			}
		
			if (mh1.isConnected)
			{
				System.out.println("Connessione al database aperta\r\n");
				
				ResultSet rs1 = mh1.Query("SELECT * FROM iso_codici_nazionali LIMIT 5");
			
				while (rs1.next())
				{
					for (int i=1; i<=rs1.getMetaData().getColumnCount(); i++)
					{
						test = (test + " | " + rs1.getString(i));
					}
					test = test + "|\r\n";
				}
				rs1.close();
				
				System.out.println(test);		
				
				mh1.Close();
				
				if (!mh1.isConnected)
				{
					System.out.println("Connessione al database chiusa");
				}			
				else
				{
					System.out.println("La connessione al database non \u00e8 stata terminata");
				}
			}
			else
			{
				System.out.println("Connessione al database non riuscita");			
			}
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}	
	}
}
