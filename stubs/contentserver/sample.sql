-- Sample rows of the content-server stand-in, loaded at its start (see README).
-- The strangearabic package keeps its texts emoji-safe (TypeApp isEmoji): kalima rows hold
-- Title, Description, Introduction and Notes as Base64 of their UTF-8 text.
insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (1, '2015-03-01 09:00:00', '', 'RXZlcnkgbW9ybmluZyBpcyBhIG5ldyBwYWdlLg==', '', 'bm90ZS0x', 0, 0, -1, 3);
insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (2, '2019-06-12 10:30:00', '', 'Sm95IHNoYXJlZCBpcyBqb3kgZG91YmxlZC4=', '', 'bm90ZS0y', 1, 0, -1, 6);
insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (3, '2020-01-20 18:45:00', '', 'R29vZCBuZXdzIHRyYXZlbHMgb24ga2luZCB3b3Jkcy4=', '', 'bm90ZS0z', 2, 0, -1, 9);
insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (4, '2021-09-05 08:15:00', '', 'SSB0b2xkIG15IHN1aXRjYXNlIHRoZXJlIGlzIG5vIGhvbGlkYXkgdGhpcyB5ZWFyOyBub3cgSSBsaXZlIHdpdGggZW1vdGlvbmFsIGJhZ2dhZ2Uu', '', 'bm90ZS00', 3, 0, -1, 12);
insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (5, '2022-11-30 21:00:00', '', 'QSBzdHJhbmdlciBoZWxkIHRoZSBkb29yIGluIHRoZSByYWluIGFuZCB0aGUgZGF5IGNoYW5nZWQu', '', 'bm90ZS01', 4, 0, -1, 15);
insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (6, '2023-02-14 12:00:00', '', 'U29tZSBmZWVsaW5ncyBoYXZlIG5vIHdvcmRzLCBvbmx5IHNtaWxlcy4=', '', 'bm90ZS02', 1, 0, -1, 18);
insert into kalima (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (7, '2024-05-01 07:30:00', '', 'V2VsY29tZSB0byB0aGUgbmV3IHZlcnNpb246IHRhcCB0aGUgc3RhciB0byBrZWVwIGEgdGhvdWdodC4=', '', 'bm90ZS03', 0, 0, -1, 21);
insert into know (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (1, '2023-01-01 10:00:00', 'Honey never spoils', 'Archaeologists have found edible honey in ancient tombs.', '', 'know-1', 0, 0, -1, 0);
insert into know (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (2, '2023-02-01 10:00:00', 'Bones', 'An adult human has 206 bones.', '', 'know-2', 1, 0, -1, 0);
insert into know (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (3, '2023-03-01 10:00:00', 'Octopus', 'An octopus has three hearts.', '', 'know-3', 2, 0, -1, 0);
insert into learn (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (1, '2023-01-01 10:00:00', 'Greeting', 'Good morning, how are you?', '', 'learn-1', 1, 0, -1, 0);
insert into learn (Number, Date, Title, Description, Introduction, Notes, PartID, TableID, Ord, Views) values (2, '2023-01-02 10:00:00', 'Thanks', 'Thank you very much.', '', 'learn-2', 2, 0, -1, 0);
