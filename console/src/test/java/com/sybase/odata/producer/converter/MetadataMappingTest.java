/*
 * Builds a small database schema with the metadata builders, runs it through MetadataConverter in
 * two passes (database metadata to OData metadata, then OData metadata to an odata4j
 * EdmDataServices) and checks the entity sets, property types and associations that result.
 * convert takes whether the authors key is nullable and whether it is unique, so one schema covers
 * each multiplicity case. Each test calls convert afresh and shares nothing with the others except
 * the converter returned by getInstance.
 */
package com.sybase.odata.producer.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.ForeignKey;
import com.sybase.odata.producer.metadata.Mapper;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.util.ProducerLogger;

import org.junit.Test;
import org.odata4j.edm.EdmAssociation;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmEntityType;
import org.odata4j.edm.EdmMultiplicity;
import org.odata4j.edm.EdmNavigationProperty;
import org.odata4j.edm.EdmProperty;
import org.odata4j.edm.EdmSimpleType;

/**
 * Mapping database tables and foreign keys to the entity data model.
 */
public class MetadataMappingTest {

	/**
	 * authors(id PK, name, born), series(id PK, code) and books(id PK, title, author_id FK, price,
	 * series_code FK), plus a table without a primary key.
	 */
	private static EdmDataServices convert(boolean fkNullable, boolean fkUnique) throws Exception {
		DBMetadata.DBMetadataBuilder db = new DBMetadata.DBMetadataBuilder();
		Table.TableBuilder authors = db.addTable("dba", "authors");
		// Arguments after the type: nullability, maximum length, precision and scale, with null
		// where they do not apply.
		column(authors, "id", DBType.INTEGER, false, null, null, null);
		column(authors, "name", DBType.VARCHAR, false, 40L, null, null);
		column(authors, "born", DBType.DATE, true, null, null, null);
		authors.setPrimaryKeyColumn("id");
		Table.TableBuilder books = db.addTable("dba", "books");
		column(books, "id", DBType.INTEGER, false, null, null, null);
		column(books, "title", DBType.VARCHAR, false, 60L, null, null);
		// The author_id column is made nullable exactly when the key is, so the column and the key
		// agree.
		column(books, "author_id", DBType.INTEGER, fkNullable, null, null, null);
		column(books, "price", DBType.NUMERIC, true, null, 8, 2);
		books.setPrimaryKeyColumn("id");
		// log gets no primary key; tablesWithAPrimaryKeyBecomeEntitySets expects no entity set for
		// it.
		Table.TableBuilder log = db.addTable("dba", "log");
		column(log, "line", DBType.VARCHAR, true, 80L, null, null);
		ForeignKey.ForeignKeyBuilder fk = db.addForeignKey("books_author", books, authors);
		fk.setIsNullable(fkNullable);
		fk.setIsUnique(fkUnique);
		// Links books.author_id to authors.id; the key's name, books_author, becomes the
		// navigation property on books, as foreignKeysBecomeNavigationBothWays checks.
		fk.addForeignKeyColumn("author_id", "id");
		// a second key of books, on a unique column that is not the primary key: a conventional
		// association, taken after the referential one
		Table.TableBuilder series = db.addTable("dba", "series");
		column(series, "id", DBType.INTEGER, false, null, null, null);
		column(series, "code", DBType.VARCHAR, false, 10L, null, null);
		series.setPrimaryKeyColumn("id");
		// A column can still be added to books after its primary key was set, because the builder
		// stays open until db.build().
		column(books, "series_code", DBType.VARCHAR, true, 10L, null, null);
		ForeignKey.ForeignKeyBuilder inSeries = db.addForeignKey("books_series", books, series);
		inSeries.setIsNullable(true);
		inSeries.setNotReferentialElligible();
		inSeries.addForeignKeyColumn("series_code", "code");

		ProducerLogger logger = new ProducerLogger("test");
		ODataMetadata.ODataMetadataBuilder odata = new ODataMetadata.ODataMetadataBuilder(logger);
		MetadataConverter converter = MetadataConverter.getInstance();
		// The first pass fills the odata builder from the built database metadata with an empty
		// Mapper builder; the second pass can only run on odata.build() after that.
		converter.convertMetadata(logger, db.build(), odata, new Mapper.MapperBuilder());
		return converter.convertMetadata(logger, odata.build());
	}

	private static void column(Table.TableBuilder table, String name, DBType type, boolean nullable,
			Long maxLength, Integer precision, Integer scale) {
		Column.ColumnBuilder column = table.addColumn(name);
		// Every init argument except type, nullability, maximum length, precision and scale gets
		// the same fixed value for all columns.
		column.init(type, nullable, null, false, maxLength, false, false, precision, scale, null, false);
	}

	@Test
	public void tablesWithAPrimaryKeyBecomeEntitySets() throws Exception {
		EdmDataServices edm = convert(false, false);
		assertNotNull(edm.findEdmEntitySet("authors"));
		assertNotNull(edm.findEdmEntitySet("books"));
		assertNull(edm.findEdmEntitySet("log"));

		EdmEntityType book = edm.findEdmEntitySet("books").getType();
		assertEquals("id", book.getKeys().get(0));
		// INTEGER becomes INT32, VARCHAR becomes STRING, NUMERIC(8,2) becomes DECIMAL keeping
		// precision 8 and scale 2, and DATE becomes DATETIME.
		assertEquals(EdmSimpleType.INT32, book.findProperty("id").getType());
		assertEquals(EdmSimpleType.STRING, book.findProperty("title").getType());
		EdmProperty price = book.findProperty("price");
		assertEquals(EdmSimpleType.DECIMAL, price.getType());
		assertEquals(Integer.valueOf(8), price.getPrecision());
		assertEquals(Integer.valueOf(2), price.getScale());
		assertEquals(EdmSimpleType.DATETIME, edm.findEdmEntitySet("authors").getType().findProperty("born").getType());
	}

	@Test
	public void foreignKeysBecomeNavigationBothWays() throws Exception {
		EdmDataServices edm = convert(false, false);
		EdmNavigationProperty toBooks = edm.findEdmEntitySet("authors").getType().findNavigationProperty("books");
		assertNotNull(toBooks);
		// From authors the navigation is named after the referencing table and leads to MANY books
		// from a ONE end, because convert(false, false) makes the key neither nullable nor unique.
		assertEquals(EdmMultiplicity.MANY, toBooks.getToRole().getMultiplicity());
		assertEquals(EdmMultiplicity.ONE, toBooks.getFromRole().getMultiplicity());
		EdmNavigationProperty toAuthor = edm.findEdmEntitySet("books").getType().findNavigationProperty("books_author");
		assertNotNull(toAuthor);
		// Both directions must belong to the same association.
		assertEquals(toBooks.getRelationship().getName(), toAuthor.getRelationship().getName());
		assertEquals(EdmMultiplicity.ONE, toAuthor.getToRole().getMultiplicity());
		// The series key, marked not referential-eligible, still gives series a navigation to
		// books.
		assertNotNull(edm.findEdmEntitySet("series").getType().findNavigationProperty("books"));
	}

	@Test
	public void nullableAndUniqueForeignKeysChangeMultiplicity() throws Exception {
		// A nullable key turns the authors end into ZERO_TO_ONE and leaves books MANY; a unique
		// key turns the books end into ZERO_TO_ONE and leaves authors ONE.
		EdmAssociation nullable = edmAssociation(convert(true, false));
		assertEquals(EdmMultiplicity.ZERO_TO_ONE, end(nullable, "authors").getMultiplicity());
		assertEquals(EdmMultiplicity.MANY, end(nullable, "books").getMultiplicity());

		EdmAssociation unique = edmAssociation(convert(false, true));
		assertEquals(EdmMultiplicity.ONE, end(unique, "authors").getMultiplicity());
		assertEquals(EdmMultiplicity.ZERO_TO_ONE, end(unique, "books").getMultiplicity());
	}

	private static EdmAssociation edmAssociation(EdmDataServices edm) {
		return edm.findEdmEntitySet("authors").getType().findNavigationProperty("books").getRelationship();
	}

	private static org.odata4j.edm.EdmAssociationEnd end(EdmAssociation a, String typeName) {
		// Returns end1 when its entity type has this name and end2 otherwise, without checking
		// end2's name.
		return a.getEnd1().getType().getName().equals(typeName) ? a.getEnd1() : a.getEnd2();
	}
}
