/*
 * Runs the mysqlhandler wrapper against a live local database, checking its connection state,
 * error reporting and result-set navigation. Each test opens its own connection through connect(),
 * and temporary tables keep the test data out of the loaded schema. Failures are reported through
 * the SQLError field rather than through exceptions, so most checks pair a return value with that
 * field.
 */
package mysql;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

// Needs dsgest.sql loaded into a MySQL or MariaDB server on this machine
public class mysqlhandlerTest 
{
	/**
	 * Passes SQLError as the assertion message, so a failed connection reports the server's
	 * reason.
	 */
	private static mysqlhandler connect()
	{
		mysqlhandler mh = new mysqlhandler();
		mh.Initialize("localhost", "dsgest", "DB_USER", "DB_PASSWORD");
		assertTrue(mh.SQLError, mh.isConnected);
		return mh;
	}
	
	@Test
	public void connectAndClose()
	{
		mysqlhandler mh = connect();
		assertEquals("jdbc:mysql://localhost/dsgest,user=DB_USER,pass=DB_PASSWORD", mh.uri);
		mh.Close();
		assertFalse(mh.isConnected);
		assertNull(mh.SQLError);
		mh.Close();
		// A second Close must only set a message, not throw.
		assertEquals("The connection is already closed", mh.SQLError);
		
		mysqlhandler bad = new mysqlhandler();
		bad.Initialize("localhost", "dsgest", "DB_USER", "wrong");
		assertFalse(bad.isConnected);
		assertTrue(bad.SQLError, bad.SQLError.contains("Access denied"));
	}
	
	@Test
	public void exec() throws Exception
	{
		mysqlhandler mh = connect();
		assertTrue(mh.Exec("CREATE TEMPORARY TABLE t (id INT)"));
		assertTrue(mh.Exec("INSERT INTO t VALUES (1)"));
		// A SELECT yields false even though it succeeds; only the null SQLError tells it apart
		// from the failure below.
		assertFalse(mh.Exec("SELECT * FROM t"));
		assertNull(mh.SQLError);
		assertFalse(mh.Exec("NOT SQL"));
		assertNotNull(mh.SQLError);
		
		mh.Close();
		// Clearing SQLError ensures the expected message comes from this call, not from Close.
		mh.SQLError = null;
		assertFalse(mh.Exec("SELECT 1"));
		assertEquals("The connection is closed", mh.SQLError);
		mh.SQLError = null;
		assertNull(mh.Query("SELECT 1"));
		assertEquals("The connection is closed", mh.SQLError);
	}
	
	@Test
	public void queryThroughWrapper() throws Exception
	{
		mysqlhandler mh = connect();
		mh.Exec("CREATE TEMPORARY TABLE t (id INT, nome VARCHAR(8))");
		mh.Exec("INSERT INTO t VALUES (1, 'uno'), (2, 'due'), (3, 'tre')");
		assertNull(mh.Query("NOT SQL"));
		assertNotNull(mh.SQLError);
		
		mysqlhandler.ResultSetWrapper rs = new mysqlhandler.ResultSetWrapper();
		rs.setObject(mh.Query("SELECT id, nome FROM t ORDER BY id"));
		assertEquals(3, rs.RowCount());
		// Rows are 0-based and the cursor starts before the first row.
		assertEquals(-1, rs.getPosition());
		rs.Next();
		assertEquals(0, rs.getPosition());
		assertEquals(1, rs.GetInt(0));
		assertEquals("uno", rs.GetString(1));
		assertEquals(2, rs.ColumnCount());
		
		// Movement is clamped at both ends: from 2, Next stays at 2, then Prev goes to 1, 0, and
		// stays at 0.
		rs.setPosition(2);
		assertEquals(3, rs.RowCount());
		assertEquals("tre", rs.GetString2("nome"));
		rs.Next();
		assertEquals(2, rs.getPosition());
		rs.Prev();
		assertEquals(2, rs.GetInt2("id"));
		rs.Prev();
		rs.Prev();
		assertEquals(0, rs.getPosition());
		
		rs.Close();
		assertTrue(rs.getObject().isClosed());
		mh.Close();
	}
	
	@Test
	public void mainPrintsFirstFiveRows()
	{
		System.setProperty("mysql.host", "localhost");
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Captures main's console output; the finally restores System.out even if main throws.
		System.setOut(new PrintStream(buf, true));
		try
		{
			mysqlhandler.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		String s = buf.toString();
		assertTrue(s, s.contains("Connessione al database aperta"));
		// Expects CRLF line endings and exactly these five rows in code order; the next check
		// confirms a sixth row is absent.
		assertTrue(s, s.contains(" | AT | Austria|\r\n | BE | Belgio|\r\n | CH | Svizzera|\r\n | DE | Germania|\r\n | ES | Spagna|\r\n"));
		assertFalse(s, s.contains("Francia"));
		assertTrue(s, s.contains("Connessione al database chiusa"));
	}
}
