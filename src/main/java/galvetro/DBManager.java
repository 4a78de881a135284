/*
 * Data-access layer for a set of Oracle schemas, built on a superclass that supplies static
 * getConnection, closeStatement and closeConnection. A few generic helpers run a select into
 * string rows, fetch one value, run an update, and write rows to an .xls sheet with Apache POI.
 * The other methods each run one fixed query or stored-program call and map the rows into EVTAZO
 * DTOs or a status code. Each method opens its own connection, prepares a statement, and closes
 * the statement in finally. Failures are printed to standard output and turned into empty or
 * partial lists, null, empty strings or numeric codes, never rethrown. The only shared state is
 * the instance parameters list, which must be filled before the generic executeStatement runs.
 */
package galvetro;

import EVTAZO.MobinilThemeDto;
import EVTAZO.RefundTransactions_dto;
import EVTAZO.RepBalance_dto;
import EVTAZO.Reps_Daily_Charge;
import EVTAZO.Suspend_Customer;
import EVTAZO.TransactionDTO;
import EVTAZO.Voucher_dto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class DBManager extends BaseManger {
    
    
    
    /**
     * Holds one result row as strings, stored by column position. Index i in the values lines up
     * with columnNames[i], so the same index serves both reading the ResultSet and writing a
     * spreadsheet column.
     */
    public class rowDataType {
            
            public  String[] columnNames = null;
            private String[]Data = null;
            
            public void setAttribute( int attributeID,Object val)
            {
                // The cast means only String or null values can be stored; any other object throws
                // ClassCastException. An index outside 0..columnNames.length-1 throws
                // ArrayIndexOutOfBoundsException.
                Data[attributeID] = (String)val;
            }
            public String getAttribute( int attributeID)
            {
                return Data[attributeID];
            }
            
            
            /**
             * The name array is kept by reference, not copied, so every row built from one call
             * shares the caller's array. The value array gets one slot per name, each starting as
             * null.
             */
            public rowDataType(String[]columnNames)
            {
                this.columnNames = columnNames;
                Data = new String[columnNames.length];
            }
    
    }
    /**
     * Values for the ? of the select that a subclass's createSelectStatement builds; executeStatement
     * binds them in order.
     */
    protected ArrayList<Object> parameters = new ArrayList<Object>();
    /**
     * this function is generic, and meant to retrieve all data rows for any select statement
     * and return each row as a dataType and all rows as array
     * @param selectStatement  a full query statement to be executed
     * @param columnName the names of the columns to be retrived
     * @return array of rowDataType objects
     * you can instantiate object and set each attribute by column name.
     */
    public ArrayList<rowDataType> executeStatement(String selectStatement,String []columnName)
    {
        
            //construct return list
            java.util.ArrayList<rowDataType> list = new ArrayList<rowDataType>();
            Connection conn = getConnection();
            // A null return here means no connection could be obtained, which callers can tell
            // apart from an empty list, meaning a query that matched nothing.
            if (conn == null) {
                return null;
            }

            PreparedStatement stmt = null;
            try {
                
                //create statement
                stmt = conn.prepareStatement(selectStatement);
                // JDBC placeholders are 1-based, so list element 0 binds the first ?. For example,
                // parameters [5, "A"] become setObject(1, 5) and setObject(2, "A"). The list is
                // not cleared here, so values stay bound on the next call unless the caller resets
                // them.
                for(int i=0;i<parameters.size();i++)
                    stmt.setObject(i+1, parameters.get(i));

                //execute statement
                ResultSet rs = stmt.executeQuery();

                //create a rowDataType for each row of the result set
                while (rs.next()) {

                    rowDataType row = new rowDataType(columnName);
                   
                    // Each column is read by name with getString, so a name missing from the
                    // select list raises SQLException and ends the loop.
                    for(int i=0;i<row.columnNames.length;i++)
                        row.setAttribute(i, rs.getString(row.columnNames[i]));
                    list.add(row);

                }

                rs.close();
            }
            catch(SQLException e)
            {
                System.out.println("excep: "+ e.getMessage());
                // Rows collected before the failure are still returned, so a partial list looks
                // the same as a complete one to the caller.
                return list;
            }
            finally {
                closeStatement(stmt);
                closeConnection(conn);
            }
            return list;
    }
      /**
       * Only the REQUEST_ID column is read; the columnName argument is not used. The parameters
       * list is not bound either, so the statement must be complete as given. Returns null when
       * there is no connection or no row, and otherwise the value from the last row fetched.
       */
      public String executeStatement2(String selectStatement, String columnName) {
         

            Connection conn = getConnection();
            if (conn == null) {
                return null;
            }

            PreparedStatement stmt = null;
         String x = null;
            try {
                
                //create statement
                stmt = conn.prepareStatement(selectStatement);

                //execute statement
                ResultSet rs = stmt.executeQuery();

                //keep the REQUEST_ID of the last row
                while (rs.next()) {

                    x=rs.getString("REQUEST_ID");
                }

                rs.close();
            }
            catch(SQLException e)
            {
                System.out.println("excep: "+ e.getMessage());
                return x;
            }
            finally {
                closeStatement(stmt);
                closeConnection(conn);
            }
            return x;
       
    }

    
    /**
     * this function is used for queries except the select statment
     */
    public void executeStatement(String queryStatement)
    {
            Connection conn = getConnection();
            if (conn == null) {
                return ;
            }

            PreparedStatement stmt = null;
            try {

                // The row count from executeUpdate is discarded, and SQL errors are only printed,
                // so the caller gets no sign of success or failure.
                stmt =  conn.prepareStatement(queryStatement);
                stmt.executeUpdate();

            }
            catch(SQLException e)
            {
                System.out.println("excep: "+ e.getMessage());
                return;
            }
            finally {
                closeStatement(stmt);
                closeConnection(conn);
            }

    }
   
   
    
    /**
     * this function is generic meant to create xls file for any given array of rows.
     * 
     * @param filePath the new file path full path
     * @param sheetName the name of the sheet to be dispalyed in xls file
     * @param list the ArrayList of rowDataType objects resulted from selection query 
     * @param columnDisplay array of names to be dispayed as the first row in the xls displayed to user
     */
    public void CreateExcelFile(String filePath,String sheetName,ArrayList<rowDataType> list,String[] columnDisplay)
    {
         
        // HSSF writes the legacy binary .xls format. The whole workbook is built in memory before
        // anything is written to disk.
        HSSFWorkbook work = new HSSFWorkbook();
        HSSFSheet sheet = work.createSheet(sheetName);
        int rowNum =0;
        // Row 0 holds the display headers, and data rows follow from row 1. With 2 list items the
        // sheet has rows 0, 1 and 2.
        HSSFRow r = sheet.createRow(rowNum++);
        int cellnum=0;
        HSSFCell c = null;
        
        // The header count sets the width of every data row. Each item must therefore hold at
        // least this many attributes, or getAttribute throws; extra attributes are left out.
        int nColumn = columnDisplay.length;
        //put column names as the first row
        
        for(cellnum=0;cellnum<nColumn;cellnum++)
        {
            c = r.createCell(cellnum);
            c.setCellValue(columnDisplay[cellnum]);
        }
        
        
        //put other rows

        for(rowDataType item : list) {
            r = sheet.createRow(rowNum++);
            for(cellnum=0;cellnum<nColumn;cellnum++)
            {
                c =r.createCell(cellnum);
                c.setCellValue(item.getAttribute(cellnum));    
            }
        }
        //write file on disk
        try {
             // Opening a FileOutputStream on an existing path truncates that file, so an earlier
             // export at the same path is replaced.
             FileOutputStream file = new FileOutputStream(new File(filePath));
      
             work.write(file);
             file.close();
             
             System.out.println("ExcelFile Was Written Sucsesfully");
        } catch (FileNotFoundException e) { 
             System.out.println(e);
        }
        catch (IOException e) {
             System.out.println(e);
        }

    }
    
    
    
  
    
       /**
        * Calls an Oracle function that returns a REF CURSOR and turns each cursor row into a
        * Suspend_Customer. On any exception the rows read so far are returned, after the error is
        * printed.
        */
       public static ArrayList<Suspend_Customer> getSuspend_info(String customerID) {

        Connection conn = getConnection();
        ArrayList<Suspend_Customer> list = new ArrayList<Suspend_Customer>();

        CallableStatement sqlStatement = null;

        try {

            String callSQL = "{call ? := PBXMOB.suspend_info (?)}";
            sqlStatement = conn.prepareCall(callSQL);
            // The function result takes placeholder 1 and is registered as an Oracle cursor, so
            // the single customer id binds to placeholder 2.
            sqlStatement.registerOutParameter(1, OracleTypes.CURSOR);
            sqlStatement.setString(2, customerID);
            sqlStatement.execute();
            // With the Oracle driver, a CURSOR out parameter is read back through getObject as a
            // ResultSet.
            ResultSet result = (ResultSet) sqlStatement.getObject(1);

            while (result.next()) {

                Suspend_Customer suspen = new Suspend_Customer();
                suspen.setName(result.getString("str_display_name"));
                suspen.setSuspend(result.getString("IsSuspended"));
                suspen.setDate(result.getString("suspended_on"));
              
                list.add(suspen);
            }

            
        } catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
            
            
        } catch (Exception se) {
           System.out.println("JHJJH " + se.getMessage());
            
        } finally {
            closeStatement(sqlStatement);
        }
        System.out.println(list.size());
        return list;
    }
         /**
          * Status codes: 1 when the procedure runs, 2 on SQLException, 3 on any other exception. A
          * null connection, for example, throws NullPointerException at prepareCall and yields 3.
          * Every path sets one of these three codes, so 0 is never returned.
          */
         public static int suspend_customer(String ownerID)
       {
        int result=0;
        CallableStatement sqlStatement= null;
        Connection conn = getConnection();
        try {

            String callSQL = "{call  PBXMOB.Suspend_Customer (?)}";
            sqlStatement = conn.prepareCall(callSQL);
            sqlStatement.setString(1, ownerID);
            sqlStatement.execute();
            result=1;
        } catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
             result=2;
            

        } catch (Exception se) {
           System.out.println("JHJJH " + se.getMessage());
            result=3;
            
        } finally {
            closeStatement(sqlStatement);
           System.out.println("result" +result);
        }
        
        return result;
        }
         
         /**
          * Same codes as suspend_customer. The same procedure is called three times in sequence on
          * one connection, so the returned code reflects only the last attempt. For example, if
          * the first call fails with 2 and the last succeeds, the result is 1.
          */
         public static int activate_suspended_customer(String ownerID)
        {
         int result =0 ;
         Connection conn = getConnection();
         CallableStatement sqlStatement= null;

        try {

            String callSQL = "{call  PBXMOB.activate_suspended_customer (?)}";
            sqlStatement = conn.prepareCall(callSQL);
            sqlStatement.setString(1, ownerID);
            sqlStatement.execute();
           result=1;
        } catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
             result=2;
            

        } catch (Exception se) {
           System.out.println("JHJJH " + se.getMessage());
            result=3;
            
        } finally {
            closeStatement(sqlStatement);
           System.out.println("result" +result);
        }
        
        // The statement closed in the finally block above is replaced here by a new prepareCall on
        // the same connection.
        try {

            String callSQL = "{call  PBXMOB.activate_suspended_customer (?)}";
            sqlStatement = conn.prepareCall(callSQL);
            sqlStatement.setString(1, ownerID);
            sqlStatement.execute();
           result=1;
        } catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
             result=2;

        } catch (Exception se) {
           System.out.println("JHJJH " + se.getMessage());
            result=3;
            
        } finally {
            closeStatement(sqlStatement);
           System.out.println("result" +result);
        }
        
        
        
        try {

            String callSQL = "{call  PBXMOB.activate_suspended_customer (?)}";
            sqlStatement = conn.prepareCall(callSQL);
            sqlStatement.setString(1, ownerID);
            sqlStatement.execute();
           result=1;
        } catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
             result=2;
            

        } catch (Exception se) {
           System.out.println("JHJJH " + se.getMessage());
            result=3;
            
        } finally {
            closeStatement(sqlStatement);
           System.out.println("result" +result);
        }
        
        return result;
         }
         
         /**
          * Reads the daily-charge view into Reps_Daily_Charge objects. Rows are ordered by
          * disable_it first and then by customer id, so reps sharing a disable_it value stay
          * grouped. Errors return whatever rows were mapped before the failure.
          */
         public static ArrayList<Reps_Daily_Charge> getReps()
         {
           ArrayList<Reps_Daily_Charge> list = new ArrayList<Reps_Daily_Charge>();
           Connection conn = getConnection();
           String sql="select r.id_customer,r.str_display_name,r.day_amount,r.selected,r.disable_it from PBXMOB.VW_Reps_Daily_charge r order by r.disable_it, r.id_customer";
           
           PreparedStatement stmt = null;
           
           try {

                stmt = conn.prepareStatement(sql);
                ResultSet rs = stmt.executeQuery();

               while (rs.next()) {
                    Reps_Daily_Charge reps = new Reps_Daily_Charge();
                    reps.setID(rs.getInt("id_customer"));
                    reps.setName(rs.getString("str_display_name"));
                    reps.setAmount(rs.getDouble("day_amount"));
                    reps.setSelected(rs.getInt("selected"));
                    reps.setAbility(rs.getInt("disable_it"));
                    
                    list.add(reps);

                }

                rs.close();
            } catch (SQLException e) {
                System.out.println(e.getMessage());

            }
            finally {
                closeStatement(stmt);
                closeConnection(conn);
            }
           System.out.println(list.size());
         return list;
         }
         
         /**
          * Sends every rep's id and amount to the bulk-charge procedure in a single call, as an
          * Oracle collection of object rows. The codes are 1 on success, 2 on SQLException and 3
          * on other exceptions. An empty list still makes the call, with an empty collection.
          */
         public static int ChargingReps(ArrayList<Reps_Daily_Charge> reps)
          {
            
        Connection conn = getConnection();
        CallableStatement sqlStatement = null;
        int result =0;
        


        try {
             
            
            // The descriptor is built from the connection reported by the metadata and names a SQL
            // object type. That type must exist in the database, or createDescriptor throws
            // SQLException and the method returns 2.
            StructDescriptor itemDescriptor = StructDescriptor.createDescriptor("PBXMOB.ROW_REP_CHARGE",conn.getMetaData().getConnection());
            STRUCT[] idsArray = new STRUCT[reps.size()];
            
            for (int i = 0; i < reps.size(); i++)
            {
                // The attribute order, id then amount, must match the order of attributes in the
                // ROW_REP_CHARGE SQL type, because STRUCT values are positional.
                Object[] itemAtributes = {reps.get(i).getID(),reps.get(i).getAmount()};
                idsArray[i]=new STRUCT(itemDescriptor,conn.getMetaData().getConnection(),itemAtributes);
            }
            // The collection type REPS_CHARGING must be declared as a table or array of
            // ROW_REP_CHARGE for the STRUCT array to convert.
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("PBXMOB.REPS_CHARGING",conn.getMetaData().getConnection());
            ARRAY array_to_pass = new ARRAY(descriptor, conn.getMetaData().getConnection(), idsArray); 
        
            
            String callSQL = "{call  PBXMOB.Reps_Bulk_Charge (?)}";
            sqlStatement = conn.prepareCall(callSQL);
            // The whole ARRAY binds to the procedure's single parameter, so the database receives
            // all rows in one round trip.
            sqlStatement.setArray(1, array_to_pass);
            sqlStatement.execute();
            result=1;
            
            
           
        } 
            catch (SQLException se) {
                System.out.println("sqlE " + se.getMessage());
                 result=2;


            } catch (Exception se) {
               System.out.println("JHJJH " + se.getMessage());
                result=3;

            } finally {
                closeStatement(sqlStatement);
              
            }
         
         return result;
          }
         
          /**
           * Same bulk call as ChargingReps, but fed from an id-to-amount map. Because map keys are
           * unique, each rep id is sent at most once.
           */
          public static int ChargingRepsFromExcel(HashMap<Integer,Double> reps)
          {
            
        Connection conn = getConnection();
        CallableStatement sqlStatement = null;
        int result =0;
        


        try {
             
            
            StructDescriptor itemDescriptor = StructDescriptor.createDescriptor("PBXMOB.ROW_REP_CHARGE",conn.getMetaData().getConnection());
            STRUCT[] idsArray = new STRUCT[reps.size()];
            int count=0;
            // HashMap iteration order is unspecified, so the rows reach the procedure in no
            // particular order. The count variable fills the array densely from index 0 up to
            // size-1.
            for (Integer id : reps.keySet() ) 
            {
                Object[] itemAtributes = {id,reps.get(id)};
                idsArray[count]=new STRUCT(itemDescriptor,conn.getMetaData().getConnection(),itemAtributes);
                count++;
            }
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("PBXMOB.REPS_CHARGING",conn.getMetaData().getConnection());
            ARRAY array_to_pass = new ARRAY(descriptor, conn.getMetaData().getConnection(), idsArray); 
        
            
            String callSQL = "{call  PBXMOB.Reps_Bulk_Charge (?)}";
            sqlStatement = conn.prepareCall(callSQL);
            sqlStatement.setArray(1, array_to_pass);
            sqlStatement.execute();
            result=1;
            
            
           
        } 
            catch (SQLException se) {
                System.out.println("sqlE " + se.getMessage());
                 result=2;


            } catch (Exception se) {
               System.out.println("JHJJH " + se.getMessage());
                result=3;

            } finally {
                closeStatement(sqlStatement);
              
            }
         
         return result;
          }
         
          
         
            /**
             * Returns the number produced by the database function for the three inputs. -4 means
             * a SQLException occurred and -5 any other exception, such as a null connection
             * failing at prepareCall.
             */
            public static int authentication(String userID, String password,String loginInfo)
        {
	
    	  	Connection conn = getConnection();

        CallableStatement sqlStatement = null;

        int result = 0;

        try {
            String callSQL = "{call ? := PBXMOB.Is_Authenticated2 (?,?,?)}";
            sqlStatement = conn.prepareCall(callSQL);
            // The result takes placeholder 1, so user id, password and login info bind to
            // placeholders 2, 3 and 4.
            sqlStatement.registerOutParameter(1, OracleTypes.NUMBER);
            sqlStatement.setString(2, userID);
            sqlStatement.setString(3, password);
            sqlStatement.setString(4, loginInfo);
            sqlStatement.execute();
            result=  sqlStatement.getInt(1);
        } catch (SQLException se)
        {
        	System.out.println("sqlE " + se.getMessage());
            result=-4;
        } catch (Exception se) {
        	System.out.println("JHJJH " + se.getMessage());
            result=-5;
        } finally {
            closeStatement(sqlStatement);
        }

        return result;
    }
         
      /**
       * Counts the customers whose id_customer equals the given value, so 0 means no match. The
       * value starts at 2 and is returned unchanged if the query fails before any row is read.
       */
      public static int ChangeParent(String oldparent)
         {
             Connection conn = getConnection();
           String   sql = "Select count(1) as \"exist\" from PBXMOB.customers "
                    + " where id_customer = ?";
        
        PreparedStatement stmt = null;
        int x = 2;
        try {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, oldparent);

            ResultSet rs = stmt.executeQuery();


            while (rs.next()) {
                // A count(1) select without GROUP BY always returns exactly one row, so the loop
                // body runs once when the query succeeds.
                x = rs.getInt("exist");
            }

            rs.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());

        } finally {
            closeStatement(stmt);
            closeConnection(conn);
        }
         System.out.println("x" + x);
         return x;
         }
          /**
           * Returns id, name and current balance for every customer whose id appears as rep_id in
           * PBXMOB.reps, sorted by display name in ascending order.
           */
          public static ArrayList<RepBalance_dto> RepsBalance()
    {
        ArrayList<RepBalance_dto> list=new ArrayList<RepBalance_dto>();
        Connection conn = getConnection();
        String   sql = "SELECT id_customer,str_display_name,current_balance "
                    + "FROM  PBXMOB.customers where id_customer in (select rep_id from PBXMOB.reps) order by str_display_name asc";
        PreparedStatement stmt = null;
        try {

            stmt = conn.prepareStatement(sql);
          

            ResultSet rs = stmt.executeQuery();


            while (rs.next()) {
                RepBalance_dto rep=new RepBalance_dto();
                rep.setId_customer(rs.getInt("id_customer"));
                rep.setName(rs.getString("str_display_name"));
                rep.setCurrent_balance(rs.getDouble("current_balance"));
                list.add(rep);
            }

            rs.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());

        } finally {
            closeStatement(stmt);
            closeConnection(conn);
        }
         System.out.println(list.size());
        return list;
    }
    /**
     * Returns the function's text result. On SQLException it returns the exception message
     * instead, so the caller receives either database output or error text as one string.
     */
    public static  String RefundWrong(String transactionId)
    {
        String result=null;
              
        try {
            Connection con = getConnection();
            CallableStatement proc_stmt = null;
            try {
                proc_stmt = con.prepareCall("{? = call PBXMOB.refundwrongTransaction(?) }");
                proc_stmt.registerOutParameter(1, OracleTypes.CHAR);
                proc_stmt.setString(2, transactionId);
                proc_stmt.execute();
                result = proc_stmt.getString(1);
                
                
               
            } catch (SQLException e) {
                // The finally block runs before this return; if closing throws there, control
                // passes to the outer catch and null is returned.
                return e.getMessage();
            } finally {
                // When the connection is null, prepareCall fails first and proc_stmt is still null
                // here. That raises NullPointerException, which the outer catch swallows, and the
                // method returns null.
                proc_stmt.close();
                con.close();
            }
        } catch (Exception e) {  
        }
        
        return result;
    }
     /**
      * Looks up one transaction id, limited to txn_type_id 1. Every column, including date and
      * amount, is read as a string, so the formatting is left to the driver.
      */
     public static ArrayList<TransactionDTO> GetTransaction(int transid)
    {
        ArrayList<TransactionDTO> list=new ArrayList<TransactionDTO>();
        Connection conn = getConnection();
        String sql="select transaction_id,transaction_date,customer_payer,customer_payed,amount from PBXMOB.transactions where transaction_id=? and txn_type_id=1";
        PreparedStatement stmt = null;
        try {

            stmt = conn.prepareStatement(sql);
            
            stmt.setInt(1, transid);
            ResultSet rs = stmt.executeQuery();


            while (rs.next()) {
                TransactionDTO transaction=new TransactionDTO();
                transaction.setTransaction_Id(rs.getString("transaction_id"));
                transaction.setTransaction_date(rs.getString("transaction_date"));
                transaction.setCustomer_payer(rs.getString("customer_payer"));
                transaction.setCustomer_payed(rs.getString("customer_payed"));
               
                transaction.setAmount(rs.getString("amount"));
                
                list.add(transaction);
            }

            rs.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());

        } finally {
            closeStatement(stmt);
            closeConnection(conn);
        }
         System.out.println(list.size());
        return list;
    }
     
     public static ArrayList<Voucher_dto> GetVoucher()
     {
        ArrayList<Voucher_dto> list=new ArrayList<Voucher_dto>();
        Connection conn = getConnection();
        // Counts vouchers with status 0 and owner 1, one row per provider and provider value. The
        // aliases given here (Provider, Provider_id, Value, Count) are the names the mapping loop
        // reads back.
        String sql="select v.id_owner id_owner,vp.str_name Provider,vp.id_v_providers  Provider_id  ,vpv.id_v_providers_value Value,count(v.id_vouchers) Count "
                + "from PBXMOB.vouchers v,PBXMOB.v_providers vp,PBXMOB.v_providers_values vpv where  v.status=0 and "
                + "v.id_owner=1 and v.id_v_providers=vp.id_v_providers and v.id_v_providers=vpv.id_v_providers and v.id_v_providers_values=vpv.id_v_providers_values "
                + " group by v.id_owner, vp.str_name, vpv.id_v_providers_value ,vp.id_v_providers order by vp.str_name";
        PreparedStatement stmt = null;
        try {

            stmt = conn.prepareStatement(sql);
            
           
            ResultSet rs = stmt.executeQuery();


            while (rs.next()) {
                Voucher_dto voucher=new Voucher_dto();
                voucher.setId_owner(rs.getInt("id_owner"));
                voucher.setProvider(rs.getString("Provider"));
                voucher.setProvider_id(rs.getString("Provider_id"));
                voucher.setValue(rs.getString("Value"));
                voucher.setCount(rs.getInt("Count"));
                list.add(voucher);
            }

            rs.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());

        } finally {
            closeStatement(stmt);
            closeConnection(conn);
        }
         System.out.println(list.size());
        return list;
    }
    
     /**
      * Reads every row of PBXMOB.Pending_Transaction with no filter or ordering. Pending_Id is
      * kept as a string, while customer and service ids are read as ints.
      */
     public static ArrayList<RefundTransactions_dto> GetRefundTransactions()
     {
        ArrayList<RefundTransactions_dto> list=new ArrayList<RefundTransactions_dto>();
        Connection conn = getConnection();
        String sql="select Pending_Id,Customer_Id,Amount,Service_Id,Add_Time from PBXMOB.Pending_Transaction";
        PreparedStatement stmt = null;
        try {

            stmt = conn.prepareStatement(sql);
            
           
            ResultSet rs = stmt.executeQuery();


            while (rs.next()) {
                RefundTransactions_dto refund=new RefundTransactions_dto();
                refund.setPending_Id(rs.getString("Pending_Id"));
                refund.setCustomer_Id(rs.getInt("Customer_Id"));
                refund.setAmount(rs.getDouble("Amount"));
                refund.setService_Id(rs.getInt("Service_Id"));
                refund.setDate(rs.getString("Add_Time"));
               
                
                list.add(refund);
            }

            rs.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());

        } finally {
            closeStatement(stmt);
            closeConnection(conn);
        }
         System.out.println(list.size());
        return list;
    }
     
/**
 * Returns the function's result as an int, or -1 on any failure. The out parameter is registered
 * as CHAR but read with getInt, so the driver must turn the text into a number; if that fails, the
 * SQLException yields -1.
 */
public int exec_REFUND(BigDecimal trxId,BigDecimal customerID) {
       
        int result = 0;
        try {
            Connection con = getConnection();
            CallableStatement proc_stmt = null;
            try {
                proc_stmt = con.prepareCall("{? = call PBXMOB.REFUND(?,?) }");
                proc_stmt.registerOutParameter(1, OracleTypes.CHAR);
                proc_stmt.setBigDecimal(2, trxId);
                proc_stmt.setBigDecimal(3, customerID);
                proc_stmt.execute();
                // Returning inside try still runs finally, so the statement and connection are
                // closed before the value reaches the caller.
                return proc_stmt.getInt(1);
            } catch (SQLException e) {
                return -1;
            } finally {
                proc_stmt.close();
                con.close();
            }
        } catch (Exception e) {
        }
        return -1;
    }
     /**
      * Calls the bill-payment update function with the status, the request id, a null third
      * argument and a fixed note text, then returns the function's VARCHAR result. On any
      * exception it returns the empty string, unless the result had already been read.
      */
     public String ChangeBill_Function(String status, String requestid)

    {

        Connection conn = getConnection();

        String stat = "{? = call UPDATE_MOBINIL_BILL_PAYMENT(? , ? , ? , ? )}";

        CallableStatement statement = null;

        String result = "";

        

        try {

            statement = conn.prepareCall(stat);

            statement.registerOutParameter(1,Types.VARCHAR);

            statement.setString(2, status);

            statement.setString(3, requestid);

            // setString with null binds SQL NULL for this argument.
            statement.setString(4,null );

            statement.setString(5, "Updating through Techanical Operation Tool");

            statement.execute();

            result = statement.getString(1);

            System.out.println("Result of updated function: " + result);

            // The statement is closed here and again by closeStatement in finally, so that helper
            // is given an already closed statement.
            statement.close();

        } catch (Exception ex) {

            System.out.println("Result of updated function: " + ex);

            
            return result ;

        } finally {

            closeStatement(statement);

            closeConnection(conn);

        }

        

        return result;

    }
     /**
      * Calls the voucher SMS function for one transaction id and returns its VARCHAR result. If
      * the call fails, the initial empty string is returned.
      */
     public String executeCall_SEND_voucher_SMS(String transID)
    {
            
         Connection conn = getConnection();

        String query = "{? = call SEND_voucher_SMS(?)}";

        CallableStatement statement = null;

        String result = "";

        

        try {

            statement = conn.prepareCall(query);

            statement.registerOutParameter(1,Types.VARCHAR);

            statement.setString(2, transID);

            statement.execute();

            result = statement.getString(1);

            statement.close();

        } catch (Exception ex) {

            System.out.println("Result of insert function: " + ex);

            return result ;

        } finally {

            closeStatement(statement);

            closeConnection(conn);

        }

            return result;
    }
public static ArrayList<MobinilThemeDto> GetmobinileTheme(){
      ArrayList<MobinilThemeDto> list=new ArrayList<MobinilThemeDto>();
        Connection conn = getConnection();
        // The date is formatted by Oracle as YYYY-MM-DD text, so it reaches Java as a string. Only
        // active routes linked to service_id 8 are selected.
        String sql="SELECT  msisdn,balance,is_enabled,to_char(last_balance_time,'YYYY-MM-DD')  last_update_Date ,route_id  FROM PBXMOB.tcp_route where route_id in(select tcp_route_id from PBXMOB.service_route where service_id=8) and is_active='1'";
        PreparedStatement stmt = null;
        try {

            stmt = conn.prepareStatement(sql);
            
           
            ResultSet rs = stmt.executeQuery();


            while (rs.next()) {
                MobinilThemeDto themeDto =new MobinilThemeDto();
                // Columns are read by position, so indexes 1 to 5 depend on the select list order:
                // msisdn, balance, is_enabled, formatted date, route_id.
                themeDto.setMsisdn(rs.getString(1));
                themeDto.setBalance(rs.getInt(2));
                themeDto.setIs_Enabaled(rs.getInt(3));
                themeDto.setLast_Balance(rs.getString(4));
                themeDto.setRoute_id(rs.getInt(5));
                list.add(themeDto);
            }

            rs.close();
        } catch (SQLException e) {
            System.out.println(e.getMessage());

        } finally {
            closeStatement(stmt);
            closeConnection(conn);
        }
         System.out.println(list.size());
        return list;
}
 /**
  * Status codes: 1 when the procedure runs, 2 on SQLException, 3 on any other exception. The
  * connection is not closed here, only the statement.
  */
 public int Enable_Route(int route_id){
    Connection conn = getConnection();
    CallableStatement SQLstatment =null;
    int result=0;
    try {

            String callSQL = "{call  PK_TCPIP.Enable_Route (?)}";
            SQLstatment = conn.prepareCall(callSQL);
            SQLstatment.setInt(1, route_id);
            SQLstatment.execute();
            result=1;
        } catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
             result=2;

            } catch (Exception se) {
               System.out.println("JHJJH " + se.getMessage());
                result=3;

        } finally {
            closeStatement(SQLstatment);
           System.out.println("result" +result);
        }
        
        
        
        return result;
}
 /**
  * Only SQLException is caught, so 1 or 2 are the possible codes. Other exceptions, such as a
  * NullPointerException from a null connection, propagate to the caller after finally prints
  * result0.
  */
 public int disable_Route(int route_id){
    Connection conn = getConnection();
    CallableStatement sqlstatment=null;
    int result=0;
    try {

            String callSQL = "{call  PK_TCPIP.Disable_Route (?)}";
            sqlstatment = conn.prepareCall(callSQL);
            sqlstatment.setInt(1, route_id);
            sqlstatment.execute();
           result=1;
        } catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
             result=2;

        } finally {
            closeStatement(sqlstatment);
           System.out.println("result" +result);
        }
     return result;
 }
 /**
  * Calls the voucher-hold function with provider id, provider value and a voucher count. The
  * integer it returns is registered but never read.
  */
 public int HoldVoucher(String provider_id,String provider_Value,int Voucher_Number)
 {
     Connection conn = getConnection();
     CallableStatement sqlstatment=null;
     int result=0;
     try{
        String callSQL = "{ ? = call HOLD_VOUCHERS(?,?,?)}";

         
         sqlstatment = conn.prepareCall(callSQL);

         sqlstatment.registerOutParameter(1,Types.INTEGER);


         sqlstatment.setString(2, provider_id);
         sqlstatment.setString(3, provider_Value);
         sqlstatment.setInt(4,Voucher_Number );


         sqlstatment.execute();
          // Success is 1 whenever execute completes, regardless of the function's own return
          // value. A SQLException gives 2.
          result=1;

     }catch (SQLException se) {
            System.out.println("sqlE " + se.getMessage());
             result=2;
             return result;
        } finally {
            closeStatement(sqlstatment);
           System.out.println("result" +result);
        }
        return result;
 }
}
