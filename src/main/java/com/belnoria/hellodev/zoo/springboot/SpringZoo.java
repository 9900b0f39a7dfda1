/*
 * Generates source text for a MyBatis and Spring CRUD stack over one database table: a PO bean, a
 * mapper interface, its XML statements, a service interface, its implementation and a REST
 * controller. Each public generate method reads the same TableInfo and appends lines to a
 * StringBuilder, using CRLF line ends. The methods work independently, but their outputs must
 * agree on the names built from getSimplename() and on the key type, so the key-type conditions
 * repeat across methods. The shared static packagename is the root of every generated package and
 * import, so it has to be set before any generate call.
 */
package com.belnoria.hellodev.zoo.springboot;

import com.belnoria.hellodev.zoo.springboot.mysql.ColumnInfo;
import com.belnoria.hellodev.zoo.springboot.mysql.TableInfo;
import com.belnoria.hellodev.zoo.utils.BelnoriaStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SpringZoo {
	
	/**
	 * Mutable static state shared by every generator and read at call time; changing it between
	 * calls gives outputs whose imports point at different packages.
	 */
	public static String packagename = "org.belnoria.bugonline";
	
	/**
	 * Call this before generating; the value is used as written to build the .po, .mapper,
	 * .service, .service.impl and .controller packages.
	 */
	public static void setPackageName(String packagename) {
		SpringZoo.packagename = packagename;
	}

	/**
	 * Builds the I<Name>Service interface: paged find, get by key, get by example, add, update,
	 * delete by key and delete by example. <Name> is table.getSimplename() throughout. It has no
	 * count method, which only the mapper declares.
	 */
	public static String generateServiceInterface(TableInfo table)
	{
		StringBuilder sif = new StringBuilder();
		sif.append("package " + packagename + ".service;\r\n\r\n");
		sif.append("import java.util.List;\r\n");
		sif.append("import " + packagename + ".po." + table.getSimplename() + "Po;\r\n");
		// Only a BigInteger key needs an import; other key Java types are assumed to need none
		// here, and this file adds no other import for them.
		if(table.getPrimarykeyJavaType().equals("BigInteger"))
		{
			sif.append("import java.math.BigInteger;\r\n");
		}
		sif.append("\r\n/**\r\n");
		sif.append("*\r\n");
		sif.append("*  I"+ table.getSimplename() + "Service.java (Auto generated code)" + "\r\n");
		sif.append("*\r\n");
		sif.append("*  @Author author@mail.example\r\n");
		sif.append("*\r\n");
		sif.append("**/\r\n\r\n");
		
		sif.append("public interface I" + table.getSimplename() + "Service {" + "\r\n\r\n");
		
		sif.append("	public List<" + table.getSimplename() +"Po> find"+ table.getSimplename() +"sByPage(" + table.getSimplename() + "Po param) ;\r\n\r\n");
		
		// The parameter takes the key's Java type and uses the key column name as its name, so a
		// key "id" of type Long gives getUserById(Long id) for a table named User.
		sif.append("	public " + table.getSimplename() +"Po get"+ table.getSimplename() +"ById(" + table.getPrimarykeyJavaType() + " " + table.getPrimarykey() + ") ;\r\n\r\n");
		
		sif.append("	public " + table.getSimplename() +"Po get"+ table.getSimplename() +"Ex(" + table.getSimplename() + "Po param) ;\r\n\r\n");
		
		// INTEGER and BIGINT keys are filled in by selectKey on insert, so add returns the key's
		// Java type; other key types return an int. The XML, service and controller follow the
		// same condition; the mapper's add returns the row count.
		if(table.getPrimarykeyFieldType().equals("INTEGER") || table.getPrimarykeyFieldType().equals("BIGINT"))
		{
			sif.append("	public " + table.getPrimarykeyJavaType() + " add" + table.getSimplename() + "(" + table.getSimplename() + "Po param) ;\r\n\r\n");
		}
		else
		{
			sif.append("	public int add" + table.getSimplename() + "(" + table.getSimplename() + "Po param) ;\r\n\r\n");
		}
		
		sif.append("	public int update" + table.getSimplename() + "(" + table.getSimplename() + "Po param) ;\r\n\r\n");
		
		sif.append("	public int delete" + table.getSimplename() + "ById(" + table.getPrimarykeyJavaType() + " " + table.getPrimarykey() + ") ;\r\n\r\n");
		
		sif.append("	public int delete" + table.getSimplename() + "Ex(" + table.getSimplename() + "Po param) ;\r\n\r\n");
		
		sif.append("}\r\n");
		
		// The result is printed to standard output as well as returned; both replace each tab with
		// four spaces.
		System.out.println(sif.toString().replaceAll("\\t", "    "));
		
		return sif.toString().replaceAll("\\t", "    ");
	}
	
	/**
	 * Builds the <Name>Mapper interface. Its method names must equal the statement ids in
	 * generateMapperXml, because MyBatis binds each method to the statement with the same id in
	 * the namespace.
	 */
	public static String generateMapperJava(TableInfo table)
	{
		StringBuilder mapper = new StringBuilder();
		mapper.append("package " + packagename + ".mapper;\r\n\r\n");
		mapper.append("import java.sql.SQLException;\r\n");
		mapper.append("import java.util.List;\r\n");
		mapper.append("import " + packagename + ".po." + table.getSimplename() + "Po;\r\n");
		
		if(table.getPrimarykeyJavaType().equals("BigInteger"))
		{
			mapper.append("import java.math.BigInteger;\r\n");
		}
		
		mapper.append("\r\n/**\r\n");
		mapper.append("*\r\n");
		mapper.append("*  "+ table.getSimplename() + "Mapper.java (Auto generated code)" + "\r\n");
		mapper.append("*\r\n");
		mapper.append("*  @Author author@mail.example\r\n");
		mapper.append("*\r\n");
		mapper.append("**/\r\n\r\n");
		mapper.append("public interface " + table.getSimplename() + "Mapper extends ISqlMapper {" + "\r\n\r\n");
		
		// count<Name>s pairs with the count select built by getXmlCountStr and uses the same where
		// fragment and term filter as find, so it counts what find returns.
		mapper.append("	public int count" + table.getSimplename() + "s(" + table.getSimplename() + "Po param) throws SQLException;\r\n\r\n");
		
		mapper.append("	public List<" + table.getSimplename() +"Po> find"+ table.getSimplename() +"sByPage(" + table.getSimplename() + "Po param) throws SQLException;\r\n\r\n");
		
		mapper.append("	public " + table.getSimplename() +"Po get"+ table.getSimplename() +"ById(" + table.getPrimarykeyJavaType() + " " + table.getPrimarykey() + ") throws SQLException;\r\n\r\n");
		
		mapper.append("	public " + table.getSimplename() +"Po get"+ table.getSimplename() +"Ex(" + table.getSimplename() + "Po param) throws SQLException;\r\n\r\n");
		
		// The mapper's add returns the row count, which MyBatis gives as int, Integer or Long but
		// not as BigInteger, so a BIGINT key gets an int.
		if(table.getPrimarykeyFieldType().equals("INTEGER"))
		{
			mapper.append("	public " + table.getPrimarykeyJavaType() + " add" + table.getSimplename() + "(" + table.getSimplename() + "Po param) throws SQLException;\r\n\r\n");
		}
		else
		{
			mapper.append("	public int add" + table.getSimplename() + "(" + table.getSimplename() + "Po param) throws SQLException;\r\n\r\n");
		}
		
		mapper.append("	public int update" + table.getSimplename() + "(" + table.getSimplename() + "Po param) throws SQLException;\r\n\r\n");
		
		mapper.append("	public int delete" + table.getSimplename() + "ById(" + table.getPrimarykeyJavaType() + " " + table.getPrimarykey() + ") throws SQLException;\r\n\r\n");
		
		mapper.append("	public int delete" + table.getSimplename() + "Ex(" + table.getSimplename() + "Po param) throws SQLException;\r\n\r\n");
		
		mapper.append("}\r\n");
		
		System.out.println(mapper.toString().replaceAll("\\t", "    "));
		
		return mapper.toString().replaceAll("\\t", "    ");
	}
	
	/**
	 * Assembles the mapper XML: the header, two shared sql fragments, then the statements. Only
	 * this public method applies the tab replacement, because the private builders return raw
	 * tab-indented text.
	 */
	public static String generateMapperXml(TableInfo table)
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		
		xml.append("<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\"\r\n");
		
		xml.append("   \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\">\r\n\r\n");
		
		// The namespace must equal the full name of the interface from generateMapperJava, so the
		// package and simple name have to match between the two methods.
		xml.append("<mapper namespace=\"" + packagename +".mapper." + table.getSimplename() + "Mapper\">");
		
		xml.append("\r\n\r\n");
		
		// Defines the "selectSQL" and "whereSQL" fragments once; the statements pull them in by
		// these refid values, so renaming either here means renaming every include.
		xml.append(getXmlSelectSQL(table));
		
		xml.append(getXmlWhereSQL(table));
		
		xml.append(getXmlCountStr(table));
		
		xml.append(getXmlFindStr(table));
		
		xml.append(getXmlGetStr(table));
		
		xml.append(getXmlGetExStr(table));
		
		xml.append(getXmlInsertStr(table));
		
		xml.append(getXmlUpdateStr(table));
		
		xml.append(getXmlDeleteStr(table));
		
		xml.append(getXmlDeleteExStr(table));

		xml.append("</mapper>\r\n");
		
		System.out.println(xml.toString().replaceAll("\\t", "    "));
		
		return xml.toString().replaceAll("\\t", "    ");
	}
	
	/**
	 * Builds the insert statement. Only fields whose value in the parameter is not null are
	 * listed, so a column left null in the PO is omitted and gets its database default.
	 */
	private static String getXmlInsertStr(TableInfo table)
	{
		StringBuilder insertstr = new StringBuilder();
		
		insertstr.append("	<insert id=\"add" + table.getSimplename() + "\" parameterType=\"" + table.getSimplename() + "Po\">\r\n");
		
		insertstr.append("		insert into " + table.getTablename() + "\r\n");
		
		// The trim strips the trailing comma of the last column that is included; with columns a
		// and b both set, the output is "(a,b)".
		insertstr.append("		<trim prefix=\"(\" suffix=\")\" suffixOverrides=\",\">\r\n");
		
		for (int i = 0; i < table.getFieldlist().size(); i++)
		{
			ColumnInfo f = table.getFieldlist().get(i);
			
			// getFieldtype() holds the jdbcType name also used in #{...,jdbcType=...} below. Only
			// a type containing "String" gets the extra empty-string test here.
			if(f.getFieldtype().contains("String"))
			{
				insertstr.append("			<if test=\"" + f.getFieldname() + " != null and '' != " + f.getFieldname() + "\">" + f.getFieldname() + ",</if>\r\n");
			}
			else
			{
				insertstr.append("			<if test=\"" + f.getFieldname() + " != null \">" + f.getFieldname() + ",</if>\r\n");
			}
			
		}
		
		insertstr.append("		</trim>\r\n");
		
		insertstr.append("		<trim prefix=\"values (\" suffix=\")\" suffixOverrides=\",\">\r\n");
		
		for (int i = 0; i < table.getFieldlist().size(); i++)
		{
			ColumnInfo f = table.getFieldlist().get(i);
			
			// Each value carries its column's jdbcType, so a null-capable binding is typed even
			// though the if test already filters nulls.
			insertstr.append("			<if test=\"" + f.getFieldname() + " != null \">#{" + f.getFieldname() + ",jdbcType=" + f.getFieldtype() +"},</if>\r\n");
			
		}
		
		insertstr.append("		</trim>\r\n");
		
		
		
		// For an INTEGER or BIGINT key, MySQL's LAST_INSERT_ID() runs after the insert, and the
		// new key is written into the parameter's key property; the generated service add reads it
		// back from there.
		if(table.getPrimarykeyFieldType().equals("INTEGER") || table.getPrimarykeyFieldType().equals("BIGINT"))
		{
			insertstr.append("		<selectKey keyProperty=\"" + table.getPrimarykey() + "\" resultType=\"" + table.getPrimarykeyJavaType() + "\" order=\"AFTER\">\r\n");
			
			insertstr.append("			select LAST_INSERT_ID()\r\n");
			
			insertstr.append("		</selectKey>\r\n");
		}
		
		insertstr.append("	</insert>\r\n");
		
		return insertstr.toString();
	}
	
	/**
	 * Builds the update by primary key; it returns an empty string when the table has no key, so
	 * the XML then has no update statement.
	 */
	private static String getXmlUpdateStr(TableInfo table)
	{
		if(table.getPrimarykey()==null)
		{
			return "";
		}
		
		StringBuilder updatestr = new StringBuilder();
		
		updatestr.append("	<update id=\"update" + table.getSimplename() + "\" parameterType=\"" + table.getSimplename() + "Po\">\r\n");
		updatestr.append("		update " + table.getTablename() + "\r\n");
		
		// The trim adds "set", drops the last trailing comma and appends the key condition. With
		// name and age set, the output is "set name = #{name,jdbcType=VARCHAR}, age =
		// #{age,jdbcType=INTEGER} where id = #{id}".
		updatestr.append("		<trim prefix=\"set\" suffixOverrides=\",\" suffix=\" where "+table.getPrimarykey()+" = #{"+table.getPrimarykey()+"} \">\r\n");
		
		StringBuilder ifstr = new StringBuilder();
		
		for (ColumnInfo f : table.getFieldlist())
		{
			// A VARCHAR column set to an empty string is left unchanged, like a null one.
			if(f.getFieldtype().equals("VARCHAR"))
			{
				ifstr.append("			<if test=\"" + f.getFieldname() + " != null and '' != " + f.getFieldname() + "\">" + "\r\n");
				ifstr.append("				<![CDATA[\r\n");
				ifstr.append("					" + f.getFieldname() + " = #{" + f.getFieldname() + ",jdbcType=" + f.getFieldtype() + "},\r\n");
				ifstr.append("				]]>\r\n");
			}
			else
			{
				ifstr.append("			<if test=\"" + f.getFieldname() + " != null\">" + "\r\n");
				ifstr.append("				<![CDATA[\r\n");
				ifstr.append("					" + f.getFieldname() + " = #{" + f.getFieldname() + ",jdbcType=" + f.getFieldtype() + "},\r\n");
				ifstr.append("				]]>\r\n");
			}
			
			ifstr.append("			</if>\r\n");
		}
		
		updatestr.append(ifstr);
		
		updatestr.append("		</trim>\r\n");
		updatestr.append("	</update>\r\n");
		
		return updatestr.toString();
	}
	
	/**
	 * Builds the delete by primary key, skipped when there is no key. The single parameter is
	 * bound by the key column's name.
	 */
	private static String getXmlDeleteStr(TableInfo table) 
	{
		if(table.getPrimarykey()==null)
		{
			return "";
		}
		
		StringBuilder deletestr = new StringBuilder();
		
		deletestr.append("	<delete id=\"delete" + table.getSimplename() + "ById" + "\" parameterType=\"" + table.getPrimarykeyJavaType() + "\">\r\n");
		
		deletestr.append("		delete from " + table.getTablename() + " where " + table.getPrimarykey() + " = #{" + table.getPrimarykey() + "}\r\n");
		
		deletestr.append("	</delete>\r\n");
		
		return deletestr.toString();
	}
	
	/**
	 * Builds the delete by example through the shared where fragment. A parameter with no field
	 * set leaves only "where 1=1", which matches every row.
	 */
	private static String getXmlDeleteExStr(TableInfo table) 
	{		
		StringBuilder deletestr = new StringBuilder();
		
		deletestr.append("	<delete id=\"delete" + table.getSimplename() + "Ex" + "\" parameterType=\"" + table.getSimplename() + "Po\">\r\n");
		
		deletestr.append("		delete from " + table.getTablename() + "\r\n");
		
		deletestr.append("		<include refid=\"whereSQL\" />\r\n");
		
		deletestr.append("	</delete>\r\n");
		
		return deletestr.toString();
	}
	
	/**
	 * Builds the select by primary key; it returns an empty string when there is no key.
	 * generateServiceImpl and generateController also skip their by-key get methods in that case.
	 */
	private static String getXmlGetStr(TableInfo table) 
	{
		if(table.getPrimarykey()==null)
		{
			return "";
		}
		
		StringBuilder getstr = new StringBuilder();
		
		getstr.append("	<select id=\"get" + table.getSimplename() + "ById\" resultType=\"" + table.getSimplename() + "Po\" parameterType=\"" + table.getPrimarykeyJavaType() + "\">\r\n");
		
		getstr.append("		select\r\n");
		
		getstr.append("			<include refid=\"selectSQL\" />\r\n");
		
		getstr.append("		from " + table.getTablename() + " a\r\n");
		
		getstr.append("		where " + table.getPrimarykey() + " = #{" + table.getPrimarykey() + "}\r\n");
		
		getstr.append("	</select>\r\n");
		
		return getstr.toString();
	}
	
	/**
	 * Builds the select by example. It filters like find but has no term filter or ordering.
	 */
	private static String getXmlGetExStr(TableInfo table) 
	{	
		StringBuilder getstr = new StringBuilder();
		
		getstr.append("	<select id=\"get" + table.getSimplename() + "Ex\" resultType=\"" + table.getSimplename() + "Po\" parameterType=\"" + table.getSimplename() + "Po\">\r\n");
		
		getstr.append("		select\r\n");
		
		getstr.append("			<include refid=\"selectSQL\" />\r\n");
		
		getstr.append("		from " + table.getTablename() + " a\r\n");
		
		getstr.append("		<include refid=\"whereSQL\" />\r\n");
		
		// MySQL limit with offset 0 and count 1, so at most one row comes back even when several
		// match.
		getstr.append("		limit 0, 1\r\n");
		
		getstr.append("	</select>\r\n");
		
		return getstr.toString();
	}
	
	/**
	 * Builds the paged find. It applies the where fragment, then the optional term filter, then
	 * the sort choice, and has no limit clause of its own.
	 */
	private static String getXmlFindStr(TableInfo table) 
	{
		StringBuilder findstr = new StringBuilder();
		
		findstr.append("	<select id=\"find" + table.getSimplename() + "sByPage" + "\" resultType=\"" + table.getSimplename() + "Po\" parameterType=\"" + table.getSimplename() + "Po\">\r\n");
		
		findstr.append("		select\r\n");
		
		findstr.append("			<include refid=\"selectSQL\" />\r\n");
		
		findstr.append("		from " + table.getTablename() + " a\r\n");
		
		findstr.append("		<include refid=\"whereSQL\" />\r\n");
		
		findstr.append(getXmlTermStr(table));
		
		findstr.append(getXmlChooseStr(table.getPrimarykey(), table.getFieldlist()));
		
		findstr.append("	</select>\r\n");
		
		return findstr.toString();
	}
	
	/**
	 * Builds the count with the same filters as find, but without ordering, which does not change
	 * a count.
	 */
	private static String getXmlCountStr(TableInfo table) 
	{
		StringBuilder countstr = new StringBuilder();
		
		countstr.append("	<select id=\"count" + table.getSimplename() + "s" + "\" resultType=\"int\" parameterType=\"" + table.getSimplename() + "Po\">\r\n");
		
		countstr.append("		select\r\n");
		
		// count over a non-null constant counts every row, the same as count(*).
		countstr.append("			count(8)\r\n");
		
		countstr.append("		from " + table.getTablename() + " a\r\n");
		
		countstr.append("		<include refid=\"whereSQL\" />\r\n");
		
		countstr.append(getXmlTermStr(table));
		
		countstr.append("	</select>\r\n");
		
		return countstr.toString();
	}
	
	/**
	 * Builds the shared column list, with each column qualified by the alias "a" that every select
	 * gives the table. Columns are separated by ", ", and the last one is followed by a line end
	 * instead of a comma.
	 */
	private static String getXmlSelectSQL(TableInfo table) 
	{
		StringBuilder selectSQL = new StringBuilder();
		
		selectSQL.append("	<sql id=\"selectSQL\">\r\n");
		
		selectSQL.append("		");
		
		for (int i = 0; i < table.getFieldlist().size(); i++)
		{
			ColumnInfo f = table.getFieldlist().get(i);
			
			if (i == table.getFieldlist().size() - 1)
			{
				selectSQL.append("a."+ f.getFieldname() +"\r\n");
			} 
			else
			{
				selectSQL.append("a."+ f.getFieldname() +", ");
			}
			
			// A line break follows the column at index 8, 16 and so on, unless it is the last.
			// With 20 columns, the first line holds indexes 0 to 8, the second 9 to 16, and the
			// last 17 to 19.
			if (i != 0 && i % 8 == 0 && i != table.getFieldlist().size() - 1) 
			{
				selectSQL.append("\r\n");
				if (i != table.getFieldlist().size() - 1)
				{
					selectSQL.append("		");
				}
			}
		}
		
		selectSQL.append("	</sql>\r\n\r\n");
		
		return selectSQL.toString();
	}
	
	/**
	 * Builds the shared where fragment with one optional equality test per field, from
	 * getXmlIFStr.
	 */
	private static String getXmlWhereSQL(TableInfo table) 
	{
		StringBuilder whereSQL = new StringBuilder();
		
		whereSQL.append("	<sql id=\"whereSQL\">\r\n");
		
		// The always-true start lets each optional condition begin with "and" whether or not an
		// earlier one was added.
		whereSQL.append("		where 1=1\r\n");
		
		for (ColumnInfo f : table.getFieldlist())
		{
			whereSQL.append(getXmlIFStr(f.getFieldname(), f.getFieldtype()));
		}
		
		whereSQL.append("	</sql>\r\n\r\n");
		
		return whereSQL.toString();
	}
	
	/**
	 * Overload that passes an empty field list, so the result holds only the order-by-key
	 * fallback.
	 */
	private static String getXmlChooseStr(String primarykey)
	{
		return getXmlChooseStr(primarykey, new ArrayList<ColumnInfo>());
	}
	
	/**
	 * Builds the order-by choice. sortord has to equal one of the listed field and direction texts
	 * exactly; only then is that order used, so sortord is compared against fixed values rather
	 * than spliced into the SQL.
	 */
	private static String getXmlChooseStr(String primarykey, List<ColumnInfo> fields)
	{
		StringBuilder choosestr = new StringBuilder();
		
		// For a field "age" the accepted values are "age", "age asc", "age desc", "age ASC" and
		// "age DESC". Each one adds a when branch, so five branches per field.
		String[] directions = {"", " asc", " desc", " ASC", " DESC"};
		
		choosestr.append("		<choose>\r\n");
		for (ColumnInfo f : fields)
		{
			for (String direction : directions)
			{
				choosestr.append("			<when test='sortord == \"" + f.getFieldname() + direction + "\"'>\r\n");
				choosestr.append("				order by a." + f.getFieldname() + direction + "\r\n");
				choosestr.append("			</when>\r\n");
			}
		}
		// With no sortord, or any value outside the list, rows are ordered by the primary key
		// descending.
		choosestr.append("			<otherwise>\r\n");
		choosestr.append("				order by a." + primarykey + " desc\r\n");
		choosestr.append("			</otherwise>\r\n");
		choosestr.append("		</choose>\r\n");
		
		return choosestr.toString();
	}
	
	/**
	 * Builds an optional free-text filter over the fields whose column comment contains the fixed
	 * marker text. It returns an empty string when no field has the marker, so find and count then
	 * get no term filter.
	 */
	private static String getXmlTermStr(TableInfo table)
	{
		List<ColumnInfo> termlist = new ArrayList<ColumnInfo>();
		
		for (ColumnInfo f : table.getFieldlist())
		{
			// The null check is needed because a column may have no comment.
			if(f.getFieldcomment()!=null&&f.getFieldcomment().contains("检索条件"))
			{
				termlist.add(f);
			}
		}
		
		if(termlist.size()==0)
		{
			return "";
		}
		
		StringBuilder termstr = new StringBuilder();
		
		termstr.append("		<if test=\"term != null and '' != term\">\r\n");
		
		termstr.append("			<![CDATA[");
		
		for (int i = 0; i < termlist.size(); i++)
		{
			ColumnInfo field = termlist.get(i);
			
			termstr.append("\r\n");
			
			// With two marked fields, name and code, the output is "and (a.name like
			// concat(concat('%', #{term}),'%') or a.code like ...)". The opening parenthesis comes
			// with the first field and the closing one after the last, so one field gives a single
			// "and (...)".
			if(i == 0)
			{
				termstr.append("				and (a." + field.getFieldname() + " like concat(concat('%', #{term}),'%')");
			}
			else
			{
				termstr.append("				or a." + field.getFieldname() + " like concat(concat('%', #{term}),'%')");
			}
			
			if(i==termlist.size()-1)
			{
				termstr.append(")");
			}
		}
		
		termstr.append("\r\n");
		
		termstr.append("			]]>\r\n");
		
		termstr.append("		</if>\r\n");
		
		return termstr.toString();
	}
	
	/**
	 * Returns one optional "and a.col = #{col}" condition for the where fragment. The condition
	 * sits inside CDATA so that its text is kept literally inside the XML.
	 */
	private static String getXmlIFStr(String fieldname, String fieldtype) 
	{
		StringBuilder ifstr = new StringBuilder();
		
		// For VARCHAR columns (CHAR and TEXT map to it too), an empty string counts as unset as
		// well as null.
		if(fieldtype.equals("VARCHAR"))
		{
			ifstr.append("		<if test=\"" + fieldname + " != null and '' != " + fieldname + "\">" + "\r\n");
		}
		else
		{
			ifstr.append("		<if test=\"" + fieldname + " != null \">" + "\r\n");
		}
		
		ifstr.append("			<![CDATA[\r\n");
		ifstr.append("				and a." + fieldname + " = #{" + fieldname + "}\r\n");
		ifstr.append("			]]>\r\n");
		ifstr.append("		</if>\r\n");
		
		return ifstr.toString();
	}
	
	/**
	 * Collects the imports that the PO bean needs for its field types. Each import is added at
	 * most once however many fields share the type, and the order is fixed as BigInteger,
	 * BigDecimal, Timestamp.
	 */
	private static String getSpecialJavaTypeImport(TableInfo table) 
	{
		StringBuilder sp = new StringBuilder();
		
		boolean bigint = false, bigdecimal = false, timestamp = false;
		
		for (ColumnInfo f : table.getFieldlist())
		{
			if (f.getJavatype().equals("BigInteger"))
			{
				bigint = true;
			}
			if (f.getJavatype().equals("BigDecimal")) 
			{
				bigdecimal = true;
			}
			if (f.getJavatype().equals("Timestamp"))
			{
				timestamp = true;
			}
		}

		if (bigint) 
		{
			sp.append("import java.math.BigInteger;\r\n");
		}

		if (bigdecimal) 
		{
			sp.append("import java.math.BigDecimal;\r\n");
		}

		if (timestamp) 
		{
			sp.append("import java.sql.Timestamp;\r\n");
		}
		
		return sp.toString();
	}
	
	/**
	 * Builds the <Name>Po class, which extends PageBean. It holds one private field per column, a
	 * note line, then a getter and setter pair per column; the tabs are kept in the returned text.
	 */
	public static String generatePoBean(TableInfo table) 
	{
		StringBuilder po = new StringBuilder();
		
		po.append("package " + packagename + ".po;\r\n\r\n");
		po.append("import java.io.Serializable;\r\n");
		po.append("import " + packagename + ".po.base.PageBean;\r\n\r\n");
		
		// The import text is built twice, once for the test and once to append; both calls give
		// the same result for the same table.
		if(!getSpecialJavaTypeImport(table).equals(""))
		{
			po.append(getSpecialJavaTypeImport(table));
		}
		
		po.append("/**\r\n");
		po.append("*\r\n");
		po.append("*  数据库表：" + table.getTablecomment() + "\r\n");
		po.append("*\r\n");
		po.append("*  @Author author@mail.example\r\n");
		po.append("*\r\n");
		po.append("**/\r\n\r\n");
		po.append("public class " + table.getSimplename() + "Po" + " extends PageBean implements Serializable {\r\n");
		po.append("\r\n	private static final long serialVersionUID = 1L;\r\n\r\n");
		
		StringBuilder fields = new StringBuilder();
		StringBuilder methods = new StringBuilder();
		
		for (ColumnInfo f : table.getFieldlist()) 
		{
			// Tags are added to the column comment in a fixed order. A not-null VARCHAR(32) key
			// "id" with comment "key" gets the comment "key;NOTNULL;MAXLENGTH(32);PRIMARYKEY".
			String comment = f.getFieldcomment() ;
			
			if (f.isNotnull())
			{
				comment +=";NOTNULL";
			}
			
			if(f.getFieldtype().equals("VARCHAR"))
			{
				comment +=";MAXLENGTH("+f.getLength()+")";
			}

			if(f.getFieldname().equals(table.getPrimarykey()))
			{
				comment +=";PRIMARYKEY";
			}
			
			// Fields and accessors go into separate builders, so all field declarations come
			// before any accessor in the generated class.
			fields.append(getPoFieldStr(f.getFieldname(), f.getJavatype(), comment));
			
			methods.append(getPoMethodStr(f.getFieldname(), f.getJavatype()));
			
		}
		
		po.append(fields);
		po.append("\r\n\r\n");
		po.append("	// 数据库表字段之外的属性定义从这里开始，请遵循注释规范\r\n\r\n\r\n");
		po.append(methods);
		po.append("\r\n");
		po.append("}\r\n");
		
		// Prints the raw text, without replacing tabs.
		System.out.println(po);
		
		return po.toString();
	}
	
	/**
	 * Needs a non-empty name, since substring(0, 1) throws on an empty string. "userId" becomes
	 * "UserId".
	 */
	private static String uppercaseFirst(String name) 
	{
		return name.substring(0, 1).toUpperCase().concat(name.substring(1));
	}

	/**
	 * Used for bean names and the request path. "UserInfo" gives "userInfo", and so
	 * "userInfoService", "userInfoMapper" and "/userInfo".
	 */
	private static String lowercaseFirst(String name) 
	{
		return name.substring(0, 1).toLowerCase().concat(name.substring(1));
	}
	
	/**
	 * Declares one PO field, with a Javadoc line when a comment is given. cmt is null only when
	 * the column has no comment and none of the tags applied.
	 */
	private static String getPoFieldStr(String fieldname, String javatype, String cmt)
	{
		StringBuilder sb = new StringBuilder();
		
		if(cmt!=null)
		{
			sb.append("	/** " + cmt + " */\r\n");
		}
		
		sb.append("	").append("private ").append(javatype).append(" ").append(fieldname).append(";");
		
		sb.append("\r\n");
		
		return sb.toString();
	}
	
	/**
	 * Returns a getter followed by a setter. For "age" of type Integer the output is "public
	 * Integer getAge(){ return age; }" and then "public void setAge(Integer age){ this.age=age;
	 * }".
	 */
	private static String getPoMethodStr(String fieldname, String javatype)
	{
		StringBuilder get = new StringBuilder("	public ");
		get.append(javatype).append(" "); 
		get.append("get"); 
		get.append(uppercaseFirst(fieldname));
		get.append("(){").append("\r\n		return ").append(fieldname).append(";\r\n	}\r\n");
		
		StringBuilder set = new StringBuilder("	public void ");
		// A Boolean field gets a setter named after the field itself, so "enabled" gives "public
		// void enabled(Boolean enabled)", while its getter is still getEnabled.
		if(javatype.equals("Boolean"))
		{
			set.append(fieldname);
		}
		else
		{
			set.append("set"); 
			set.append(uppercaseFirst(fieldname));
		}
		 
		set.append("(").append(javatype).append(" ").append(fieldname).append("){\r\n		 this.").append(fieldname).append("=").append(fieldname).append(";\r\n	}\r\n");
		
		get.append(set);
		
		return get.toString();
	}
	
	/**
	 * Builds <Name>ServiceImpl. Each method calls the matching mapper method, logs and turns a
	 * SQLException into BizException with EX_DATABASE_TRANSACTION_FAIL, so callers see only
	 * BizException. add and update also fail on a zero row count; update's check runs after the
	 * try block.
	 */
	public static String generateServiceImpl(TableInfo table)
	{
		// The simple name is used as the type name, and its lower-first form as the bean and
		// variable name.
		String uppercaseName = table.getSimplename();
		String lowercaseName = lowercaseFirst(table.getSimplename());
		String primaryKey = table.getPrimarykey();
		StringBuilder sb = new StringBuilder();
		sb.append("package " + packagename + ".service.impl;\r\n\r\n")
				.append("import java.sql.SQLException;\r\n")
				.append("import java.util.List;\r\n\r\n")
				.append("import org.slf4j.Logger;\r\n")
				.append("import org.slf4j.LoggerFactory;\r\n")
				.append("import org.springframework.beans.factory.annotation.Autowired;\r\n")
				.append("import org.springframework.beans.factory.annotation.Qualifier;\r\n")
				.append("import org.springframework.stereotype.Component;\r\n\r\n")
				.append("import " + packagename + ".service.I" + uppercaseName + "Service;\r\n")
				.append("import " + packagename + ".service.common.BizErrorCode;\r\n")
				.append("import " + packagename + ".service.common.BizException;\r\n")
				.append("import " + packagename + ".mapper." + uppercaseName + "Mapper;\r\n")
				.append("import " + packagename + ".po." + uppercaseName + "Po;\r\n");
				if(table.getPrimarykeyJavaType().equals("BigInteger"))
				{
					sb.append("import java.math.BigInteger;\r\n");
				}
		sb.append("/**\r\n");
		sb.append("*\r\n");
		sb.append("*  "+ table.getSimplename() + "ServiceImpl.java (Auto generated code)" + "\r\n");
		sb.append("*\r\n");
		sb.append("*  @Author author@mail.example\r\n");
		sb.append("*\r\n");
		sb.append("**/\r\n\r\n");
		// The component name must match what the controller's injection resolves, and the
		// qualifier needs a mapper bean registered as "<name>Mapper".
		sb.append("\r\n@Component(\"" + lowercaseName + "Service\")\r\n")
				.append("public class " + uppercaseName + "ServiceImpl implements I" + uppercaseName + "Service {\r\n")
				.append("\r\n")
				.append("    private Logger log = LoggerFactory.getLogger(" + uppercaseName + "ServiceImpl.class);\r\n\r\n")
				
				.append("    @Qualifier(\"" + lowercaseName + "Mapper\")\r\n")
				.append("    @Autowired\r\n")
				.append("    private " + uppercaseName + "Mapper " + lowercaseName + "Mapper;\r\n\r\n");
				
		/********* find *********/
		sb.append("    @Override\r\n")
				.append("    public List<" + uppercaseName + "Po> find" + uppercaseName + "sByPage(" + uppercaseName + "Po param) {\r\n")
				.append("        log.debug(\"find" + uppercaseName + "sByPage starting...\");\r\n")
				.append("        List<" + uppercaseName + "Po> " + lowercaseName + "s = null;\r\n")
				.append("        try {\r\n")
				.append("            " + lowercaseName + "s = " + lowercaseName + "Mapper.find" + uppercaseName + "sByPage(param);\r\n")
				.append("        } catch (SQLException ex) {\r\n")
				.append("            log.error(\"exception:\", ex);\r\n")
				.append("            throw new BizException(BizErrorCode.EX_DATABASE_TRANSACTION_FAIL);\r\n")
				.append("        }\r\n")
				.append("        log.debug(\"find" + uppercaseName + "sByPage end\");\r\n")
				.append("        return " + lowercaseName + "s;\r\n")
				.append("    }\r\n\r\n");
				
		/*************** get ***************/
		if(primaryKey!=null)
		{
			// Emitted only when the table has a key, like the matching XML statement.
			sb.append("    @Override\r\n")
					.append("    public " + uppercaseName + "Po get" + uppercaseName + "ById(" + table.getPrimarykeyJavaType() + " " + primaryKey + ") {\r\n")
					.append("        log.debug(\"get" + uppercaseName + " starting...\");\r\n")
					.append("        " + uppercaseName + "Po " + lowercaseName + " = null;\r\n")
					.append("        try {\r\n")
					.append("            " + lowercaseName + " = " + lowercaseName + "Mapper.get" + uppercaseName + "ById(" + primaryKey + ");\r\n")
					.append("        } catch (SQLException ex) {\r\n")
					.append("            log.error(\"exception:\", ex);\r\n")
					.append("            throw new BizException(BizErrorCode.EX_DATABASE_TRANSACTION_FAIL);\r\n")
					.append("        }\r\n")
					.append("        log.debug(\"get" + uppercaseName + " end\");\r\n")
					.append("        return " + lowercaseName + ";\r\n")
					.append("    }\r\n\r\n");
		}
		
		/*************** getEx ***************/
		sb.append("    @Override\r\n")
				.append("    public " + uppercaseName + "Po get" + uppercaseName + "Ex(" + uppercaseName + "Po param) {\r\n")
				.append("        log.debug(\"get" + uppercaseName + "Ex starting...\");\r\n")
				.append("        " + uppercaseName + "Po " + lowercaseName + " = null;\r\n")
				.append("        try {\r\n")
				.append("            " + lowercaseName + " = " + lowercaseName + "Mapper.get" + uppercaseName + "Ex(param);\r\n")
				.append("        } catch (SQLException ex) {\r\n")
				.append("            log.error(\"exception:\", ex);\r\n")
				.append("            throw new BizException(BizErrorCode.EX_DATABASE_TRANSACTION_FAIL);\r\n")
				.append("        }\r\n")
				.append("        log.debug(\"get" + uppercaseName + "Ex end\");\r\n")
				.append("        return " + lowercaseName + ";\r\n")
				.append("    }\r\n\r\n");
		
		/*************** add ***************/
		String returntype = "int";
		// The same condition as the service interface and the insert selectKey, so the implemented
		// add keeps the interface's return type.
		if(table.getPrimarykeyFieldType().equals("INTEGER") || table.getPrimarykeyFieldType().equals("BIGINT"))
		{
			returntype = table.getPrimarykeyJavaType();
		}
		
		sb.append("    @Override\r\n")
				.append("    public " + returntype + " add" + uppercaseName + "(" + uppercaseName + "Po param) {\r\n")
				.append("        log.debug(\"add" + uppercaseName + " starting...\");\r\n");
		// retval holds the mapper's row count, typed as generateMapperJava types its add: an int
		// for a BigInteger key, else the add's return type.
		if(table.getPrimarykeyJavaType().equals("BigInteger"))
		{
			sb.append("        int retval = 0;\r\n");
		}
		else
		{
			sb.append("        " + returntype + " retval = 0;\r\n");
		}

		sb.append("        try {\r\n")
		.append("            retval = " + lowercaseName + "Mapper.add" + uppercaseName + "(param);\r\n")
		.append("            \r\n");
		// A zero row count raises EX_DATABASE_ADD_FAIL. That BizException is not a SQLException,
		// so it passes the catch below unchanged.
		sb.append("            if (retval == 0) {\r\n");

		sb.append("                throw new BizException(BizErrorCode.EX_DATABASE_ADD_FAIL);\r\n")
		.append("            }\r\n")
		.append("        } catch (SQLException ex) {\r\n")
		.append("            log.error(\"exception:\", ex);\r\n")
		.append("            throw new BizException(BizErrorCode.EX_DATABASE_TRANSACTION_FAIL);\r\n")
		.append("        }\r\n")
		.append("        log.debug(\"add" + uppercaseName + " end\");\r\n");
		
		// With an INTEGER or BIGINT key, the generated add returns the key read back from param,
		// not the mapper's return value.
		if (table.getPrimarykeyFieldType().equals("INTEGER") || table.getPrimarykeyFieldType().equals("BIGINT")) 
		{
			sb.append("        return param.get" + BelnoriaStringUtils.uppercaseFirst(primaryKey) + "();\r\n").append("    }\r\n\r\n");
		} 
		else 
		{
			sb.append("        return retval;\r\n").append("    }\r\n\r\n");
		}
		
		/*************** update ***************/
		sb.append("    @Override\r\n")
				.append("    public int update" + uppercaseName + "(" + uppercaseName + "Po param) {\r\n")
				.append("        log.debug(\"update" + uppercaseName + " starting...\");\r\n")
				.append("        int retval = 0;\r\n")
				.append("        try {\r\n")
				.append("            retval = " + lowercaseName + "Mapper.update" + uppercaseName + "(param);\r\n")
				.append("        } catch (SQLException ex) {\r\n")
				.append("            log.error(\"exception:\", ex);\r\n")
				.append("            throw new BizException(BizErrorCode.EX_DATABASE_TRANSACTION_FAIL);\r\n")
				.append("        }\r\n")
				.append("        if (retval == 0) {\r\n")
				.append("            throw new BizException(BizErrorCode.EX_DATABASE_UPDATE_FAIL);\r\n")
				.append("        }\r\n")
				.append("        log.debug(\"update" + uppercaseName + " end\");\r\n")
				.append("        return retval;\r\n")
				.append("    }\r\n\r\n");
		
		/*************** delete ***************/
		if(primaryKey!=null)
		{
			// Emitted only with a key. A zero row count is returned as is, not turned into an
			// exception.
			sb.append("    @Override\r\n")
					.append("    public int delete" + uppercaseName + "ById(" + table.getPrimarykeyJavaType() + " " + primaryKey + ") {\r\n")
					.append("        log.debug(\"delete" + uppercaseName + " starting...\");\r\n")
					.append("        int retval = 0;\r\n")
					.append("        try {\r\n")
					.append("            retval = " + lowercaseName + "Mapper.delete" + uppercaseName + "ById(" + primaryKey + ");\r\n")
					.append("        } catch (SQLException ex) {\r\n")
					.append("            log.error(\"exception:\", ex);\r\n")
					.append("            throw new BizException(BizErrorCode.EX_DATABASE_TRANSACTION_FAIL);\r\n")
					.append("        }\r\n")
					.append("        log.debug(\"delete" + uppercaseName + " end\");\r\n")
					.append("        return retval;\r\n")
					.append("    }\r\n\r\n");
		}
		
		/*************** deleteEx ***************/
		sb.append("    @Override\r\n")
				.append("    public int delete" + uppercaseName + "Ex(" + uppercaseName + "Po param) {\r\n")
				.append("        log.debug(\"delete" + uppercaseName + "Ex starting...\");\r\n")
				.append("        int retval = 0;\r\n")
				.append("        try {\r\n")
				.append("            retval = " + lowercaseName + "Mapper.delete" + uppercaseName + "Ex(param);\r\n")
				.append("        } catch (SQLException ex) {\r\n")
				.append("            log.error(\"exception:\", ex);\r\n")
				.append("            throw new BizException(BizErrorCode.EX_DATABASE_TRANSACTION_FAIL);\r\n")
				.append("        }\r\n")
				.append("        log.debug(\"delete" + uppercaseName + "Ex end\");\r\n")
				.append("        return retval;\r\n")
				.append("    }\r\n")
		.append("}");
		
		// A tab literal used as the regex, which replaces every tab with four spaces, the same as
		// the "\\t" pattern elsewhere.
		return sb.toString().replaceAll("	", "    ");
	}
	
	/**
	 * Builds <Name>Controller under the path "/<name>", with POST endpoints list, detail, new,
	 * update and delete. Each reads the PO from the JSON body and reports 0 or the BizException's
	 * error code in RSResult.
	 */
	public static String generateController(TableInfo table)
	{
		String uppercaseName = table.getSimplename();
		String lowercaseName = lowercaseFirst(table.getSimplename());
		String primaryKey = table.getPrimarykey();
		StringBuilder sb = new StringBuilder();
		sb.append("package " + packagename + ".controller;\r\n\r\n")
				.append("import java.util.List;\r\n")
				.append("import org.springframework.beans.factory.annotation.Autowired;\r\n")
				.append("import org.springframework.web.bind.annotation.RequestBody;\r\n")
				.append("import org.springframework.web.bind.annotation.RequestMapping;\r\n")
				.append("import org.springframework.web.bind.annotation.RequestMethod;\r\n")
				.append("import org.springframework.web.bind.annotation.RestController;\r\n\r\n")
				.append("import " + packagename + ".interceptor.PageInfo;\r\n")
				.append("import " + packagename + ".controller.base.BaseCtrl;\r\n")
				.append("import " + packagename + ".controller.model.RSResult;\r\n")
				.append("import " + packagename + ".po." + uppercaseName + "Po;\r\n")
				.append("import " + packagename + ".service.common.BizException;\r\n")
				.append("import " + packagename + ".service.impl." + uppercaseName + "ServiceImpl;\r\n");
				if(table.getPrimarykeyJavaType().equals("BigInteger"))
				{
					sb.append("import java.math.BigInteger;\r\n");
				}
		sb.append("\r\n/**\r\n");
		sb.append("*\r\n");
		sb.append("*  "+ table.getSimplename() + "Controller.java (Auto generated code)" + "\r\n");
		sb.append("*\r\n");
		sb.append("*  @Author author@mail.example\r\n");
		sb.append("*\r\n");
		sb.append("**/\r\n");
		
		// The service field is typed as the implementation class, not the interface; it is
		// injected by type.
		sb.append("\r\n@RestController \r\n")
				.append("@RequestMapping(\"/" + lowercaseName + "\")\r\n")
				.append("public class " + uppercaseName + "Controller extends BaseCtrl {\r\n\r\n")
				.append("    @Autowired\r\n")
				.append("    private " + uppercaseName + "ServiceImpl " + lowercaseName + "Service;\r\n\r\n");
		
		/*************** list ***************/
		sb.append("    /** \r\n")
				.append("    *  查询列表 (Auto generated code)  \r\n")
				.append("    *\r\n")
				.append("    **/\r\n");
		
		// The cast needs the list returned by find to be a PageInfo at run time, or it throws
		// ClassCastException; only BizException is caught here. The total and the page data both
		// come from that PageInfo.
		sb.append("    @RequestMapping(value = \"/list\", method = RequestMethod.POST)\r\n")
				.append("    public RSResult list(@RequestBody " + uppercaseName + "Po param) {\r\n")
				
				.append("        RSResult result = new RSResult();\r\n")
				
				.append("        try {\r\n")
				.append("            List<" + uppercaseName + "Po> list =  " + lowercaseName + "Service.find" + uppercaseName + "sByPage(param); \r\n")
				.append("            PageInfo<" + uppercaseName + "Po> page = (PageInfo<" + uppercaseName + "Po>)list;\r\n\r\n")
				.append("            result.setResult(0);\r\n")
				.append("            result.setTotal(page.getTotal());\r\n")
				.append("            result.setData(page.getList());\r\n")
				.append("        } catch (BizException ex) {\r\n")
				.append("            log.error(\"{} : {}\", ex.getErrorcode(), ex.getDescription());\r\n")
				.append("            result.setResult(ex.getErrorcode());\r\n")
				.append("        }\r\n")
				.append("        return result;\r\n")
				
				.append("    }\r\n\r\n");
				
		/*************** detail ***************/
		if(primaryKey!=null)
		{
			sb.append("    /** \r\n")
			.append("    *  根据主键查询详情 (Auto generated code)  \r\n")
			.append("    *\r\n")
			.append("    **/\r\n");
			
			// The key is read from the JSON body through the PO getter, using the same capitalised
			// name that getPoMethodStr builds.
			sb.append("    @RequestMapping(value = \"/detail\", method = RequestMethod.POST)\r\n")
					.append("    public RSResult detail(@RequestBody " + uppercaseName + "Po param) {\r\n")
					.append("        RSResult result = new RSResult();\r\n")
					.append("        try { \r\n")
					.append("            " + uppercaseName + "Po obj = " + lowercaseName + "Service.get" + uppercaseName + "ById(param.get" + uppercaseFirst(primaryKey) + "());\r\n")
					.append("            result.setResult(0);\r\n")
					.append("            result.setData(obj);\r\n")
					.append("        } catch (BizException ex) {\r\n")
					.append("            log.error(\"{} : {}\", ex.getErrorcode(), ex.getDescription());\r\n")
					.append("            result.setResult(ex.getErrorcode());\r\n")
					.append("        }\r\n")
					.append("        return result;\r\n")
					.append("    }\r\n\r\n");
		}
		
		/*************** add ***************/
		String returntype = "int";
		if(table.getPrimarykeyFieldType().equals("INTEGER") || table.getPrimarykeyFieldType().equals("BIGINT"))
		{
			returntype = table.getPrimarykeyJavaType();
		}
		
		sb.append("    /** \r\n")
		.append("    *  添加记录 (Auto generated code)  \r\n")
		.append("    *\r\n")
		.append("    **/\r\n");
		
		// returntype mirrors the service add, so "id" holds the new key for an INTEGER or BIGINT
		// key and the row count otherwise.
		sb.append("    @RequestMapping(value = \"/new\", method = RequestMethod.POST)\r\n")
				.append("    public RSResult add(@RequestBody " + uppercaseName + "Po param) { \r\n")
				.append("        RSResult result = new RSResult();\r\n")
				.append("        try {\r\n")
				.append("            " + returntype + " id = " + lowercaseName + "Service.add" + uppercaseName + "(param);\r\n")
				.append("            \r\n")
				.append("            result.setResult(0);\r\n")
				.append("            result.setData(id);\r\n")
				.append("        } catch (BizException ex) {\r\n")
				.append("            log.error(\"{} : {}\", ex.getErrorcode(), ex.getDescription());\r\n")
				.append("            result.setResult(ex.getErrorcode());\r\n")
				.append("        }\r\n")
				.append("        return result;\r\n")
				.append("    }\r\n\r\n");
				
		/*************** update ***************/
		sb.append("    /** \r\n")
		.append("    *  更新记录 (Auto generated code)  \r\n")
		.append("    *\r\n")
		.append("    **/\r\n");
		
		// The service's row count is discarded; a zero count reaches the caller as the
		// BizException error code instead.
		sb.append("    @RequestMapping(value = \"/update\", method = RequestMethod.POST)\r\n")
				.append("    public RSResult update(@RequestBody " + uppercaseName + "Po param) {\r\n")
				.append("        RSResult result = new RSResult();\r\n")
				.append("        try { \r\n")
				.append("            " + lowercaseName + "Service.update" + uppercaseName + "(param);\r\n")
				.append("            result.setResult(0);\r\n")
				.append("            result.setMessage(\"修改成功！\");\r\n")
				.append("        } catch (BizException ex) {\r\n")
				.append("            log.error(\"{} : {}\", ex.getErrorcode(), ex.getDescription());\r\n")
				.append("            result.setResult(ex.getErrorcode());\r\n")
				.append("        }\r\n")
				.append("        return result;\r\n")
				.append("    }\r\n\r\n");
				
		/*************** delete ***************/
		if(primaryKey!=null)
		{
			sb.append("    /** \r\n")
			.append("    *  根据主键删除记录 (Auto generated code)  \r\n")
			.append("    *\r\n")
			.append("    **/\r\n");
			// Emitted only with a key. Result 0 is set even when no row was deleted, since the
			// service does not reject a zero count.
			sb.append("    @RequestMapping(value = \"/delete\", method = RequestMethod.POST)\r\n")
					.append("    public RSResult delete(@RequestBody " + uppercaseName + "Po param) {\r\n")
					.append("        RSResult result = new RSResult();\r\n")
					.append("        try { \r\n")
					.append("            " + lowercaseName + "Service.delete" + uppercaseName + "ById(param.get" + uppercaseFirst(primaryKey) + "());\r\n")
					.append("            result.setResult(0);\r\n")
					.append("            result.setMessage(\"删除成功！\");\r\n")
					.append("        } catch (BizException ex) {\r\n")
					.append("            log.error(\"{} : {}\", ex.getErrorcode(), ex.getDescription());\r\n")
					.append("            result.setResult(ex.getErrorcode());\r\n")
					.append("        }\r\n")
					.append("        return result;\r\n")
					.append("    }\r\n");
		}
		sb.append("}");

		// Replaces tabs the same way as generateServiceImpl. Unlike the interface, mapper and PO
		// generators, this one prints nothing.
		return sb.toString().replaceAll("	", "    ");
	}
	
}
