package com.soltavel.example;

import com.soltavel.base.database.DBFactoryImpl;
import com.soltavel.base.interfaces.database.Database;
import com.soltavel.base.interfaces.log.Log;
import com.soltavel.base.log.LogFactory;
import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.interfaces.DestroySystem;
import com.soltavel.system.interfaces.InitSystem;
import com.soltavel.system.thread.SystemThreadDo;

/**
 * The example webapp's own class (example/WEB-INF/classes/systemconfig.xml names it): at startup it
 * builds the database factory from database.xml and fills the table demo_rows, as a system thread it
 * logs the table's size, and at shutdown it destroys the database pools.
 */
public class DemoSystem implements InitSystem, SystemThreadDo, DestroySystem {

	public void initialize() {
		DBFactoryImpl factory = DBFactoryImpl.getFactory();
		// the web application's class path, where WEB-INF/classes/database.xml is
		factory.setInputStream(Thread.currentThread().getContextClassLoader().getResourceAsStream("database.xml"));
		factory.setDatabasetoolsClass("com.soltavel.base.database.DatabaseTools");
		factory.builderFactory();
		Database database = factory.builderDatabase();
		database.execute("DROP TABLE IF EXISTS demo_rows");
		database.execute("CREATE TABLE demo_rows (id INT PRIMARY KEY, name VARCHAR(40), city VARCHAR(40))");
		database.execute("INSERT INTO demo_rows VALUES (1,'Anna','Oslo'),(2,'Bruno','Lima'),(3,'Chen','Pune'),"
				+ "(4,'Dana','Oslo'),(5,'Emil','Lima'),(6,'Fatima','Pune'),(7,'Gus','Oslo'),(8,'Hana','Lima'),"
				+ "(9,'Ivan','Pune'),(10,'Jana','Oslo'),(11,'Kofi','Lima'),(12,'Lena','Pune')");
	}

	public void initLazy(String packagename) {
	}

	public void fixtimeDo() {
		getLog().info("DemoSystem fixtimeDo");
	}

	public void looptimeDo() {
		getLog().info("DemoSystem looptimeDo: demo_rows has "
				+ DBFactoryImpl.getFactory().builderDatabase().getRowCount("SELECT * FROM demo_rows") + " rows");
	}

	public void destoryDestroyClass() {
	}

	public void destroyAll() {
		DBFactoryImpl.getFactory().destory();
	}

	private Log getLog() {
		Log log = ((LogFactory) new SystemCommonObjectImpl().getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_LogFactory")).builderLog();
		log.getLogger("example.DemoSystem");
		return log;
	}
}
